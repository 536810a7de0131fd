/*
 * Logs out of the HTTP session by calling the repository's update with the logout specification,
 * then sets the shared session expiration timestamp state to zero.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Completable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout.model.LogoutHttpSession
import pl.wp.qualano.data.rdp.specification.base.galverex_http_session_logout.GalverexSessionLogoutSpecification

/**
 * Use case to log out from HTTP session.
 */
class HttpSessionLogoutUseCase(
        private val closeVideoSessionSpecification: GalverexSessionLogoutSpecification,
        private val closeVideoSessionRepository: Repository<LogoutHttpSession>,
        private val sessionExpirationTimestampState: MutableStateFlow<SessionExpirationTimestamp>
) {
    fun logout(): Completable {
        // The andThen with fromAction runs the reset only after the update completes, so a failed
        // update leaves the old timestamp in place.
        return closeVideoSessionRepository.update(closeVideoSessionSpecification)
            .andThen(
                Completable.fromAction(
                    ::resetExpirationTimestamp
                )
            )
    }

    private fun resetExpirationTimestamp() {
        // Setting value emits to every collector of the shared StateFlow, unless the stored value
        // already has 0 millis.
        sessionExpirationTimestampState.value =
            SessionExpirationTimestamp(0L)
    }
}
