/*
 * Groups DefaultStatistic subclasses for Facebook; each subclass passes its event title up.
 */
package logger.event.register

import logger.event.DefaultStatistic

abstract class FacebookStatistic(title: String) : DefaultStatistic(title)
