/*
 * Base type for timed DAI signals carrying start time and duration.
 */
package pl.wp.player.dai

sealed class DaiEvent(
    open val startTimeInMillis: Long,
    open val durationInMillis: Long
)
