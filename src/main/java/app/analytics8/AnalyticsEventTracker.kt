/*
 * Sends each statistic to the analytics instance as an event, named by its title, with its
 * attribute map converted to a Bundle.
 */
package app.analytics8

import android.os.Bundle
import com.huawei.hms.analytics.HiAnalyticsInstance
import app.logging3.StatisticLogger
import logger.event.BaseStatistic
import androidx.core.os.bundleOf

class AnalyticsEventTracker(
    private val logger: HiAnalyticsInstance,
) : StatisticLogger {

    private fun Map<String, Any>.toBundle(): Bundle {
        // Each map entry becomes one key-value pair of the Bundle.
        return bundleOf(*toList().toTypedArray())
    }

    override fun logStatistic(statistic: BaseStatistic) {
        logger.onEvent(statistic.title, statistic.attrs.toBundle())
    }
}
