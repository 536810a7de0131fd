/*
 * Supplies a session expiration state starting at zero, typed as a read-only StateFlow.
 */
package modules

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.wp.qualano.usecase.vod.SessionExpirationTimestamp

internal abstract class VodFlows {

    companion object {

        /**
         * Each call makes a separate flow.
         */
        fun defaultState(): StateFlow<SessionExpirationTimestamp> = MutableStateFlow(
            SessionExpirationTimestamp(0L)
        )
    }
}
