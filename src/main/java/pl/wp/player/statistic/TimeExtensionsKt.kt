/*
 * Converts milliseconds to whole seconds by truncating integer division, so 1999 gives "1" and
 * -1500 gives "-1".
 */
package pl.wp.player.statistic

fun Long.toSecondsString() = (this / 1000).toString()
