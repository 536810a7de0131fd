/*
 * Formats playback position and duration, both in milliseconds, as minutes and seconds.
 */
package pl.wp.player.util

import java.util.Locale
import java.util.concurrent.TimeUnit

@JvmField
val timeFormat = "%02d:%02d / %02d:%02d"

/**
 * converts current time and duration (in milliseconds) to human-readable format
 * "mm:ss / mm:ss"
 */
fun formatTime(currentTime: Long, duration: Long): String {
    // Seconds are the total seconds minus whole minutes, e.g. 125000 ms gives 2 and 125-120=5, so
    // "02:05".
    return String.format(
        Locale.getDefault(), timeFormat,
        currentTime.msToMin(),
        currentTime.msToSec() - currentTime.msToMin().minToSec(),
        duration.msToMin(),
        duration.msToSec() - duration.msToMin().minToSec()
    )
}

fun Long.minToSec() = TimeUnit.MINUTES.toSeconds(this)
fun Long.msToMin() = TimeUnit.MILLISECONDS.toMinutes(this)
fun Long.msToSec() = TimeUnit.MILLISECONDS.toSeconds(this)
