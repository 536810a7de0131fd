/*
 * A contract for logging a single statistic event object.
 */
package app.logging3

import logger.event.BaseStatistic

interface StatisticLogger {
    fun logStatistic(statistic: BaseStatistic)
}
