/*
 * Pairs a player event with a stream number and a flag that defaults to false.
 */
package pl.wp.player.statistic

import pl.wp.player.PlayerEvent

data class MediaStreamEvent(
        val playerEvent: PlayerEvent,
        val streamNumber: Int,
        val incrementedBySubsequentAds: Boolean = false
)
