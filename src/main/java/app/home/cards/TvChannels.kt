/*
 * Groups channel cards into all, favourite and recommended lists.
 */
package app.home.cards

import pl.wp.qualano.data.entity.tv.ChannelCard

data class TvChannels(
    val all: List<ChannelCard>,
    val favourites: List<ChannelCard>,
    val recommended: List<ChannelCard>
)
