/*
 * Parses timestamps with a numeric zone offset such as +0000 into ZonedDateTime on API 26 and
 * later; older versions get null.
 */
package app.date

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {
    fun parseIsoDate(isoDate: String): ZonedDateTime? =
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            ZonedDateTime.parse(isoDate, formatter)
        } else null
}
