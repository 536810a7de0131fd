/*
 * Bundles a channel, optional program and player state for a notification, with the channel's list
 * index.
 */
package bundle

import app.model.PlayerState2
import app.model.Program
import pl.wp.qualano.data.entity.Channel

data class PlayerNotificationBundle(val channel: Channel,
                                         val program: Program?,
                                         val playerState: PlayerState2,
                                         val channelPosition: Int,
                                         private val channelListSize: Int) {

    val isFirstChannel get() = channelPosition == 0
    /**
     * With channelListSize 5, only position 4 is last; with size 1, position 0 is both first and
     * last.
     */
    val isLastChannel get() = channelPosition == channelListSize - 1
}
