package app.home.cards

import app.playback.api.Card
import pl.wp.qualano.data.entity.tv.ChannelCard

data class ChannelSearchResultCard(val channelCard: ChannelCard) : Card {

    /**
     * toInt() drops the high bits if the channel id is larger than Int range.
     */
    val id = channelCard.channel.id.toInt()

    /**
     * The stable id reuses the channel id.
     */
    override val stableId: Int
        get() = id
}
