/*
 * Implements AdvertisingIdSource by wrapping a loading failure or a measured loading time in the
 * matching IMA loading stat event.
 */
package app.loading2

import advertising.AdvertisingIdSource
import ima.events.Ima3LoadingErrorWPPlayerStatEvent
import ima.events.Ima3LoadingSuccessWPPlayerStatEvent

class LoadingStateFactory : AdvertisingIdSource {
    override fun onError(error: Throwable): Ima3LoadingErrorWPPlayerStatEvent = Ima3LoadingErrorWPPlayerStatEvent(error)

    override fun withTimeout(loadingTimeInMillis: Long): Ima3LoadingSuccessWPPlayerStatEvent = Ima3LoadingSuccessWPPlayerStatEvent(loadingTimeInMillis)
}
