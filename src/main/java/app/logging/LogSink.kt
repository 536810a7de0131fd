package app.logging

import app.analytics2.WPPlayerStatEvent
import pl.wp.player.WPPlayerException

/**
 * Where the player's messages, statistic events and errors go; the app hands one to PlayerConfig.
 */
interface LogSink {
    fun logMessage(message: String)

    fun logEvent(event: WPPlayerStatEvent)

    fun logError(error: WPPlayerException)
}
