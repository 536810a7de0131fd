/*
 * Routes the player's log output. Plain messages go to ErrorLogger under the "WPPlayer" tag.
 * Statistic events are mapped and dispatched through the hub, with AnalyticsLogger as the only
 * listed logger. Player exceptions are reported to the hub.
 */
package app.analytics9

import app.analytics2.WPPlayerStatEvent
import app.analytics6.AnalyticsLogger
import app.core.ErrorLogger
import app.logging.LogSink
import app.logging2.LoggerHub
import pl.wp.player.WPPlayerException

class WPPlayerLogger(
    private val log: LoggerHub
) : LogSink {

    private val eventMapper = EventMapper()

    override fun logMessage(message: String) {
        ErrorLogger.log("WPPlayer", message)
    }

    override fun logEvent(event: WPPlayerStatEvent) {
        log.dispatchStatistic(eventMapper.toMappedEvent(event), listOf(AnalyticsLogger::class))
    }

    override fun logError(error: WPPlayerException) {
        log.report(error)
    }

}
