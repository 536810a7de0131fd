package pl.wp.qualano.viper._base

import app.logging2.LoggerHub
import logger.event.ScreenStatistic

interface ScreenLoggable {

    /**
     * A screen start goes out as a statistic, a stop as an event, both with the same context.
     */
    fun logStart(log: LoggerHub) {
        log.publishStatistic(getLogContext())
    }

    fun logStop(log: LoggerHub) {
        log.publishEvent(getLogContext())
    }

    fun getLogContext(): ScreenStatistic

}
