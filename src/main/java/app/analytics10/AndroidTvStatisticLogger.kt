/*
 * Android TV variant of the monitoring logger. trackEvent starts a timed event and recordEvent
 * ends it, both named "androidTv_" plus the title and only for user actions, and every property
 * set gets platform "android_tv".
 */
package app.analytics10

import com.norrovio.lib.AmMonitoring
import com.norrovio.lib.AmProperties
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class AndroidTvStatisticLogger(monitoring: AmMonitoring) : AmStatisticLogger(monitoring) {

    override fun recordEvent(event: BaseStatistic) {
        if (event.group === EventGroup.USER_ACTIONS) {
            monitoring.eventEnded("androidTv_" + event.title, toAmProperties(event.attrs))
        }
    }

    override fun trackEvent(event: BaseStatistic) {
        if (event.group === EventGroup.USER_ACTIONS) {
            monitoring.eventStarted("androidTv_" + event.title, toAmProperties(event.attrs))
        }
    }

    /**
     * logStatistic also calls this override, so the inherited "u_" custom events carry the
     * platform field too.
     */
    override fun toAmProperties(params: Map<String, Any?>): AmProperties {
        val amProperties = super.toAmProperties(params)
        amProperties.addProperty("platform", "android_tv")
        return amProperties
    }
}
