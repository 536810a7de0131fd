package pl.wp.qualano.superapp.common.exception

/**
 * Exception thrown when navigation to a URL cannot be handled.
 */
class UnhandleableWebNavigationException(
    private val url: String,
    cause: Throwable
) : UnsupportedOperationException("Cannot handle navigation to URL: $url", cause)
