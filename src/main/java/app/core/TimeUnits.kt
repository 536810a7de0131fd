/*
 * Converts between hours, minutes, seconds and milliseconds via TimeUnit, widening Int receivers
 * to Long first. Coarser results truncate, so 90 seconds gives 1 minute, and overflow saturates at
 * Long limits.
 */
package app.core

import java.util.concurrent.TimeUnit

fun Int.hoursToMillis() = TimeUnit.HOURS.toMillis(this.toLong())

fun Long.hoursToMillis() = TimeUnit.HOURS.toMillis(this)

fun Long.millisToSeconds() = TimeUnit.MILLISECONDS.toSeconds(this)

fun Int.minutesToMillis() = TimeUnit.MINUTES.toMillis(this.toLong())

fun Int.secondsToMillis() = TimeUnit.SECONDS.toMillis(this.toLong())

fun Long.secondsToMillis() = TimeUnit.SECONDS.toMillis(this)

fun Int.secondsToMinutes() = TimeUnit.SECONDS.toMinutes(this.toLong())
