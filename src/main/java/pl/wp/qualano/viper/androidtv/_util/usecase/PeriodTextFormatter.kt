/*
 * Renders a Joda Period as words using Joda's word-based formatter for the Polish locale.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import java.util.Locale
import org.joda.time.Period
import org.joda.time.format.PeriodFormat

object PeriodTextFormatter {

    fun format(period: Period): String =
        PeriodFormat
            .wordBased(Locale.forLanguageTag("pl"))
            .print(period)
}
