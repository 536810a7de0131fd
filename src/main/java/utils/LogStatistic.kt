package utils

import app.logging2.LoggerHub
import logger.event.BaseStatistic

/** Sends the statistic to every statistic logger of the hub. */
fun LoggerHub.logStatistic(statistic: BaseStatistic) = dispatchStatistic(statistic, emptyList())
