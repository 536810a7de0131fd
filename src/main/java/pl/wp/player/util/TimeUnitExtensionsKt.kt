/*
 * Converts between milliseconds and seconds; millisToSeconds truncates, e.g. 1999 gives 1.
 */
package pl.wp.player.util

import java.util.concurrent.TimeUnit

fun Long.millisToSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)
fun Int.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(toLong())
