package pl.wp.qualano.viper._base

import app.logging2.LoggerHub
import logger.event.ScreenStatistic

interface ScreenLoggable {

    /**
     * A screen start goes out as an event, a stop as a statistic, both with the same context.
     */
    fun logStart(log: LoggerHub) {
        log.publishEvent(getLogContext())
    }

    fun logStop(log: LoggerHub) {
        log.publishStatistic(getLogContext())
    }

    fun getLogContext(): ScreenStatistic

}
