/*
 * Returns the current Joda date and date-time in the default zone.
 */
package app.core

import org.joda.time.DateTime
import org.joda.time.LocalDate

object NowProvider {
    fun currentDate(): LocalDate = LocalDate.now()
    fun currentDateTime(): DateTime = DateTime.now()
}
