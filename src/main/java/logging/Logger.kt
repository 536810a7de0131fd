package logging

/**
 * The app's logger, injected as `log` into presenters.
 */
interface Logger
