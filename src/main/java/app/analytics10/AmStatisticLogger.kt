/*
 * Sends user-action statistics to AmMonitoring as custom events, converting each statistic's
 * attribute map into AmProperties; subclasses override that conversion to add fields and implement
 * the start and end listener callbacks.
 */
package app.analytics10

import app.logging3.EventListener
import app.logging3.StatisticLogger
import com.norrovio.lib.AmMonitoring
import com.norrovio.lib.AmProperties
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

abstract class AmStatisticLogger(
        val monitoring: AmMonitoring) : EventListener, StatisticLogger {

    override fun logStatistic(statistic: BaseStatistic) {
        // Statistics from any other group are dropped, and monitoring is not called.
        if (statistic.group == EventGroup.USER_ACTIONS) {
            // The title gets a "u_" prefix, so a title "play" is sent as "u_play".
            monitoring.eventCustom("u_" + statistic.title, toAmProperties(statistic.attrs))
        }
    }

    open fun toAmProperties(params: Map<String, Any?>): AmProperties {
        val properties =  AmProperties()
        for ((key, value) in params) {
            // Only Int, String, Boolean, Double and null are mapped; a Long, Float or any other
            // type throws, which stops the whole event.
            when(value) {
                is Int -> properties.addProperty(key, value)
                is String -> properties.addProperty(key, value)
                is Boolean -> properties.addProperty(key, value)
                is Double -> properties.addProperty(key, value)
                // A null value is stored as the text "null" rather than skipped.
                null -> properties.addProperty(key, "null")
                else -> throw UnsupportedOperationException("Cannot map ${value::class} as property")
            }
        }
        return properties
    }
}
