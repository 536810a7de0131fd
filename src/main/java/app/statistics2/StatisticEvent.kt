/*
 * Common base for these statistics that passes the title to DefaultStatistic.
 */
package app.statistics2

import logger.event.DefaultStatistic

abstract class StatisticEvent(title: String) : DefaultStatistic(title)
