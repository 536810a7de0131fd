/*
 * Checks that a logged-in user's HTTP session is still valid and, once the stored expiration has
 * passed, asks the source for a new expiration timestamp and publishes it into the shared state
 * flow, which other code reading that flow then sees.
 */
package pl.wp.qualano.usecase.vod

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.usecase.GetCurrentUser

class EnsureGalverexHttpSessionIsActive(
    private val extendHttpSession: SessionExpirationTimestampSource,
    private val clock: TimeProvider,
    private val sessionExpirationTimestampState: MutableStateFlow<SessionExpirationTimestamp>,
    private val getCurrentUser: GetCurrentUser
) {
    // Guests are skipped; for a logged-in user an expired session gets a new expiration timestamp.
    suspend fun ensureActive() {
        val isGuestUser = getCurrentUser.getUser().await().isGuest
        val sessionExpirationTimestamp = sessionExpirationTimestampState.value.inMillis

        // An expiration equal to the current time still counts as active: with a stored 1000 and a
        // clock of 1000 the method returns without a call.
        if (isGuestUser || sessionExpirationTimestamp >= clock.currentTimeMillis()) {
            return
        }
        sessionExpirationTimestampState.emit(extendHttpSession.getSessionExpirationTimestamp())
    }
}
