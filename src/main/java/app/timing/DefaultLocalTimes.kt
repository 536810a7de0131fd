/*
 * Fixed times of day built from millisecond offsets in UTC, plus the current local time rounded
 * down to the half hour.
 */
package app.timing

import java.util.concurrent.TimeUnit

import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

val EIGHT_HOURS: LocalTime = LocalTime(TimeUnit.HOURS.toMillis(8), DateTimeZone.UTC)

val TWENTY_HOURS: LocalTime = LocalTime(TimeUnit.HOURS.toMillis(20), DateTimeZone.UTC)

val HALF_HOUR: LocalTime = LocalTime(TimeUnit.MINUTES.toMillis(30), DateTimeZone.UTC)

val roundedCurrentTime: LocalTime
   get() {
      val currentTime = LocalTime.now(DateTimeZone.getDefault())
      // Seconds and millis are zeroed first, so 14:47:12 gives 14:30:00.000 and 14:29:59 gives
      // 14:00:00.000.
      val now = currentTime.withSecondOfMinute(0).withMillisOfSecond(0)
      // LocalTime is immutable, so the adjusted copy is the result
      return if (now.minuteOfHour >= 30) {
         now.withMinuteOfHour(30)
      } else {
         now.withMinuteOfHour(0)
      }
   }
