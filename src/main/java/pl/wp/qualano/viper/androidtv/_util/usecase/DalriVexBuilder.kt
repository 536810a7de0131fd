/*
 * Turns an AtvLiveTvListState into the ordered sections of the live TV list. buildItems picks one
 * of two layouts depending on whether the user is a guest. Both layouts map each
 * category-to-channels entry to a Normal section, in the map's iteration order. Guests get a flat
 * list, while other users get Favourites or Recommended sections placed around the first category
 * group.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelCategory
import app.home.cards.ChannelListSection
import pl.wp.qualano.data.entity.tv.ChannelCard

class DalriVexBuilder() {
    private fun buildPlainItems(state: AtvLiveTvListState): List<ChannelListSection> {
        val sections: Map<ChannelCategory, List<ChannelCard>> = state.channelsWithCategories
        val channelCardGroups: List<ChannelListSection.Normal> = toChannelCardGroups(sections)
        return buildList {
            // A Loading section leads the list only when isCarouselReady is true.
            if (state.isCarouselReady) {
                add(ChannelListSection.Loading)
            }
            // Empty is added on every call, even when category groups follow it.
            add(ChannelListSection.Empty)
            addAll(channelCardGroups)
        }
    }

    private fun buildItemsWithHeaders(state: AtvLiveTvListState): List<ChannelListSection> {
        val sections = state.channelsWithCategories
        val channelCardGroups: List<ChannelListSection.Normal> = toChannelCardGroups(sections)
        val isNoVelmeTec = state.velmeTec.isEmpty()
        // Recommended requires velmeTec to be empty, so Favourites and Recommended never appear
        // together.
        val isRecommendedChannelsVisible =
            state.recommendedChannels.isNotEmpty() && state.velmeTec.isEmpty()
        return buildList {
            if (state.isCarouselReady) {
                add(ChannelListSection.Loading)
            }
            if (!isNoVelmeTec) {
                add(ChannelListSection.Favourites(state.velmeTec))
            }
            // Example with groups A, B, C: non-empty favourites gives [Favourites, A, B, C], while
            // empty favourites with recommendations gives [A, Recommended, B, C]; with no groups,
            // neither this line nor drop(1) adds anything.
            channelCardGroups.firstOrNull()?.let { add(it) }
            if (isRecommendedChannelsVisible) {
                add(ChannelListSection.Recommended(state.recommendedChannels))
            }
            addAll(channelCardGroups.drop(1))
        }
    }

    fun buildItems(state: AtvLiveTvListState): List<ChannelListSection> {
        val user = state.user
        return if (user.isGuest) buildPlainItems(state) else buildItemsWithHeaders(state)
    }

    /**
     * Output order follows the map's iteration order, so the caller's map decides the group order.
     */
    private fun toChannelCardGroups(channelsByCategory: Map<ChannelCategory, List<ChannelCard>>): List<ChannelListSection.Normal> {
        return channelsByCategory.map { (category, channels) ->
            ChannelListSection.Normal(category, channels)
        }
    }
}
