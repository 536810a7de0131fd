package pl.wp.qualano.config.util

/**
 * The config could not be downloaded or decoded.
 */
class ConfigException(message: String, cause: Throwable) : Exception(message, cause)
