/*
 * Routes each player log call to one LoggerHub method: messages as info, stat events as mapped
 * statistics, and errors as reports.
 */
package playerlog

import app.analytics2.WPPlayerStatEvent
import app.analytics9.EventMapper
import app.logging.LogSink
import app.logging2.LoggerHub
import pl.wp.player.WPPlayerException

/**
 * Hands the player's messages, statistics and errors to the app's loggers.
 */
class PlayerLoggerAdapter(private val log: LoggerHub) : LogSink {

    /**
     * One mapper per adapter, reused for every event.
     */
    private val eventMapper = EventMapper()

    override fun logMessage(message: String) {
        log.logInfo(message)
    }

    override fun logEvent(event: WPPlayerStatEvent) {
        // Each event goes out with an empty extra list.
        log.dispatchStatistic(eventMapper.toMappedEvent(event), emptyList())
    }

    override fun logError(error: WPPlayerException) {
        log.report(error)
    }
}
