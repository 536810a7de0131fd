/*
 * Models a channel choice: nothing picked yet, or a channel picked manually or automatically, with
 * the channel readable on both.
 */
package app.events3

import pl.wp.qualano.data.entity.Channel

sealed class ChannelSelection {

    object Unselected : ChannelSelection()
    sealed class Selected(open val channel: Channel) : ChannelSelection() {
        data class Manual(override val channel: Channel) : Selected(channel)
        data class Auto(override val channel: Channel) : Selected(channel)
    }
}
