/*
 * Snapshot of the live TV list: the user, channels grouped by category, recommended channels and
 * whether the carousel is ready.
 */
package app.home.cards

import app.model.User
import pl.wp.qualano.data.entity.tv.ChannelCard

data class AtvLiveTvListState(
    val user: User,
    val channelsWithCategories: Map<ChannelCategory, List<ChannelCard>>,
    val velmeTec: List<ChannelCard>,
    val recommendedChannels: List<ChannelCard>,
    val isCarouselReady: Boolean
)
