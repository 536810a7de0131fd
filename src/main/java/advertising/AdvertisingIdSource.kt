package advertising

import analytics.PlayerStatEvent

interface AdvertisingIdSource {

    /**
     * Builds the stat event reported when loading takes too long.
     */
    fun withTimeout(loadingTimeInMillis: Long): PlayerStatEvent

    fun onError(error: Throwable): PlayerStatEvent
}
