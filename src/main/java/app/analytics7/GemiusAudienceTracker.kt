package app.analytics7

import app.logging3.StatisticLogger
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import logger.event.BaseStatistic

/**
 * Sends each statistic it is given (the screen views of trackScreen) as a Gemius audience event.
 */
class GemiusAudienceTracker(
    private val audienceConfig: AudienceConfig,
    private val audienceEvent: AudienceEvent
) : StatisticLogger {

    override fun logStatistic(statistic: BaseStatistic) {
        audienceEvent.addExtraParameter("screen", statistic.title)
        audienceEvent.sendEvent()
    }
}
