package pl.wp.qualano.viper.androidtv._util.usecase

import org.joda.time.Period
import org.joda.time.format.PeriodFormat

/**
 * A plan's period in words, for example "1 month" or "7 days".
 */
object PeriodFormatter {
    fun format(period: Period): String = PeriodFormat.getDefault().print(period)
}
