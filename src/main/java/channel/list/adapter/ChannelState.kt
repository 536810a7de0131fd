/*
 * Holds one channel row: the channel, its optional programme guide entry, and mutable playing and
 * guide-visible flags.
 */
package channel.list.adapter

import app.model.SimpleEpg
import pl.wp.qualano.data.entity.Channel

data class ChannelState(
    val channel: Channel,
    val simpleEpg: SimpleEpg?,
    var isCurrentlyPlayed: Boolean = false,
    var isEpgDisplayed: Boolean = false
)
