package pl.wp.qualano.usecase.vod

/**
 * Represents the expiration timestamp of a session.
 *
 * @property inMillis The expiration timestamp in milliseconds.
 */
@JvmInline
value class SessionExpirationTimestamp(val inMillis: Long)
