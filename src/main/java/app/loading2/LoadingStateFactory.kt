package app.loading2

import advertising.AdvertisingIdSource
import ima.events.Ima3LoadingErrorWPPlayerStatEvent as ErrorResult
import ima.events.Ima3LoadingSuccessWPPlayerStatEvent as LoadingResult

/**
 * Wraps an error or a loading time in the matching result type without any other processing.
 */
class LoadingStateFactory : AdvertisingIdSource {
    override fun onError(error: Throwable): ErrorResult = ErrorResult(error)

    override fun withTimeout(loadingTimeInMillis: Long): LoadingResult = LoadingResult(loadingTimeInMillis)
}
