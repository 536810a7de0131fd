/*
 * A contract for listeners that handle statistic events through trackEvent and recordEvent.
 */
package app.logging3

import logger.event.BaseStatistic

interface EventListener {
    fun trackEvent(event: BaseStatistic)

    fun recordEvent(event: BaseStatistic)
}
