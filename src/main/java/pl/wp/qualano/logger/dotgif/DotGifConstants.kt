package pl.wp.qualano.logger.dotgif

/**
 * Builds the dot.gif bundle and its query parameters.
 */
class DotGifConstants
