/*
 * Converts a count and a unit name into a Joda Period. For example, (3, "month") gives
 * Period.months(3). Any other unit string, including one in different case, throws
 * IllegalArgumentException.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import org.joda.time.Period

object PeriodFactory {

    fun toPeriod(duration: Int, durationUnit: String): Period =
        when (durationUnit) {
            "day" -> Period.days(duration)
            "week" -> Period.weeks(duration)
            "month" -> Period.months(duration)
            "year" -> Period.years(duration)
            else -> throw IllegalArgumentException("Unsupported unit $durationUnit")
        }
}
