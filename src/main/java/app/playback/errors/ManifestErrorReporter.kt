/*
 * Sends player errors to ErrorLogger and chooses the logged code from the error type. The branches
 * are checked in order, so at most one of them logs.
 */
package app.playback.errors

import androidx.media3.datasource.HttpDataSource
import app.error.ErrorLogger
import pl.wp.player.ManifestException
import pl.wp.player.WPPlayerException

class ManifestErrorReporter(private val logger: ErrorLogger) : ErrorListener {
    override fun onError(error: WPPlayerException) {
        when {
            // Manifest errors listed in fatalErrors are not logged with their own code
            error is ManifestException && fatalErrors.none { it.code == error.errorId } ->
                logger.onError(error.errorId, error.message ?: "", error.stackTraceToString())
            // This branch is reached by a fatal ManifestException or any other error whose cause
            // is an HTTP response failure. The logged code is the HTTP status, for example 404.
            error.cause is HttpDataSource.InvalidResponseCodeException -> {
                val invalidResponseCodeException = error.cause as? HttpDataSource.InvalidResponseCodeException

                if (invalidResponseCodeException != null) {
                    logger.onError(invalidResponseCodeException.responseCode, invalidResponseCodeException.responseMessage.orEmpty(), invalidResponseCodeException.stackTraceToString())
                }
            }
            // Other errors get code 0. A fatal ManifestException without an HTTP cause matches no
            // branch and is not logged.
            error !is ManifestException -> logger.onError(0, error.message ?: "", error.stackTraceToString())
        }
    }
}
