/*
 * Unchecked exception for cookie replication failures, with an optional message and cause.
 */
package pl.wp.qualano.superapp.web_service.exception

class CookieReplicationException(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
