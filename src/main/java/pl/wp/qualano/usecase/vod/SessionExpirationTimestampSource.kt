package pl.wp.qualano.usecase.vod

/**
 * Source that provides the expiration timestamp of a session.
 */
interface SessionExpirationTimestampSource {
    suspend fun getSessionExpirationTimestamp(): SessionExpirationTimestamp
}
