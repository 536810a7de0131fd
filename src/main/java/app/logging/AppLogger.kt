package app.logging

import app.analytics2.WPPlayerStatEvent
import pl.wp.player.WPPlayerException

/**
 * The player's logger: hands everything to the LogSink set by PlayerConfig.init, drops it before.
 */
object AppLogger {
    var logger: LogSink? = null

    val instance: AppLogger
        get() = this

    fun logMessage(message: String) {
        logger?.logMessage(message)
    }

    fun logEvent(event: WPPlayerStatEvent) {
        logger?.logEvent(event)
    }

    fun logError(error: WPPlayerException) {
        logger?.logError(error)
    }

    fun e(error: WPPlayerException) = logError(error)
}
