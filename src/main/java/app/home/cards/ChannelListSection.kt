/*
 * The kinds of section a channel list can show: recommended channels, favourites or one category's
 * channels, plus loading and empty placeholders that carry no data.
 */
package app.home.cards

import pl.wp.qualano.data.entity.tv.ChannelCard

sealed class ChannelListSection {

    data class Recommended(val channels: List<ChannelCard>) : ChannelListSection()

    data class Favourites(val channels: List<ChannelCard>) : ChannelListSection()

    data class Normal(val category: ChannelCategory, val channels: List<ChannelCard>) :
        ChannelListSection()

    object Loading : ChannelListSection()

    object Empty : ChannelListSection()
}
