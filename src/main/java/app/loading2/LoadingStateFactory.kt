package app.loading2

import advertising.AdvertisingIdSource
import loading.ErrorResult
import loading.LoadingResult

/**
 * Wraps an error or a loading time in the matching result type without any other processing.
 */
class LoadingStateFactory : AdvertisingIdSource {
    override fun onError(error: Throwable): ErrorResult = ErrorResult(error)

    override fun withTimeout(loadingTimeInMillis: Long): LoadingResult = LoadingResult(loadingTimeInMillis)
}
