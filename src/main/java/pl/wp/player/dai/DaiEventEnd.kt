/*
 * DAI signal for an ad break's end, with its start and duration.
 */
package pl.wp.player.dai

data class DaiEventEnd(
    override val startTimeInMillis: Long,
    override val durationInMillis: Long
) : DaiEvent(startTimeInMillis, durationInMillis)
