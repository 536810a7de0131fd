/*
 * DAI signal for an ad break's start, with its start and duration.
 */
package pl.wp.player.dai

data class DaiEventStart(
    override val startTimeInMillis: Long,
    override val durationInMillis: Long
) : DaiEvent(startTimeInMillis, durationInMillis)
