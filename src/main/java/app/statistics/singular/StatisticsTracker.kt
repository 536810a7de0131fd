package app.statistics.singular

import app.logging3.StatisticLogger
import com.singular.sdk.Singular
import logger.event.BaseStatistic
import org.json.JSONObject

/**
 * The remote attribution logger: each statistic goes to Singular as an event named by its title.
 */
class StatisticsTracker : StatisticLogger {

    override fun logStatistic(statistic: BaseStatistic) {
        Singular.eventJSON(statistic.title, JSONObject(statistic.attrs))
    }
}
