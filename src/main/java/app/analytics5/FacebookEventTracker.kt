/*
 * Sends each statistic to the Facebook app events logger, using its title as the event name and
 * its attributes as the event parameters.
 */
package app.analytics5

import android.os.Bundle
import androidx.core.os.bundleOf
import app.logging3.StatisticLogger
import com.facebook.appevents.AppEventsLogger
import logger.event.BaseStatistic

class FacebookEventTracker(
    private val appEventsLogger: AppEventsLogger
) : StatisticLogger {

    override fun logStatistic(statistic: BaseStatistic) {
        appEventsLogger.logEvent(statistic.title, statistic.attrs.toBundle())
    }

    /**
     * bundleOf turns each map pair into a Bundle entry and throws IllegalArgumentException for a
     * value type it cannot store.
     */
    private fun Map<String, Any?>.toBundle(): Bundle =
        this.toList().toTypedArray().let { bundleOf(*it) }
}
