/*
 * Mobile variant of the monitoring logger. trackEvent starts and recordEvent ends a monitoring
 * event for user actions only, and every property set, including those from the inherited
 * logStatistic path, gets platform "android".
 */
package app.analytics10

import com.norrovio.lib.AmMonitoring
import com.norrovio.lib.AmProperties
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class MobileStatisticLogger(monitoring: AmMonitoring) : AmStatisticLogger(monitoring) {

    /**
     * The title is not prefixed here, so "play" is sent as "play".
     */
    override fun trackEvent(event: BaseStatistic) {
        if (event.group === EventGroup.USER_ACTIONS) {
            monitoring.eventStarted(event.title, toAmProperties(event.attrs))
        }
    }

    override fun recordEvent(event: BaseStatistic) {
        if (event.group === EventGroup.USER_ACTIONS) {
            monitoring.eventEnded(event.title, toAmProperties(event.attrs))
        }
    }

    override fun toAmProperties(params: Map<String, Any?>): AmProperties {
        val amProperties = super.toAmProperties(params)
        amProperties.addProperty("platform", "android")
        return amProperties
    }
}
