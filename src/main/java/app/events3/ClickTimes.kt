/*
 * Pairs the previous and the latest click timestamp.
 */
package app.events3

data class ClickTimes(val oldTimestamp: Long, val newTimestamp: Long)
