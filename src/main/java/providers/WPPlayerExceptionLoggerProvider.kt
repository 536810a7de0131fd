package providers

import app.error.ErrorLogger
import app.playback.errors.ErrorListener
import pl.wp.player.ManifestException
import pl.wp.player.WPPlayerException

/**
 * Hands player errors on to an error logger: a manifest error with its code, any other with -1,
 * each with the error's class as its context.
 */
object WPPlayerExceptionLoggerProvider {

    fun provide(errorLogger: ErrorLogger): ErrorListener = object : ErrorListener {
        override fun onError(error: WPPlayerException) =
            errorLogger.onError((error as? ManifestException)?.errorId ?: -1, error.message.orEmpty(), error.javaClass.simpleName)
    }
}
