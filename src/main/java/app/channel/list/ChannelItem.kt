package app.channel.list

import app.core.ClassIdRegistry
import app.list.ListItem
import app.model.SimpleEpg
import pl.wp.qualano.data.entity.Channel

/**
 * A channel row of the TV tab's list, with its current programme; the adapter sets the two flags.
 */
data class ChannelItem(val channel: Channel, val epg: SimpleEpg?) : ListItem {
    var isCurrentlyPlayed: Boolean = false
    var isEpgDisplayed: Boolean = false

    override val type: Int
        get() = ClassIdRegistry.classIdFirst

    override val id: Int
        get() = channel.id.hashCode()
}
