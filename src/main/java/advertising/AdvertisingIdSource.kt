/*
 * Builds player stat events for an advertising ID load that timed out or failed.
 */
package advertising

import app.analytics2.WPPlayerStatEvent

interface AdvertisingIdSource {

    fun withTimeout(loadingTimeInMillis: Long): WPPlayerStatEvent

    fun onError(error: Throwable): WPPlayerStatEvent
}
