/*
 * Picks the section index to react to when velmeTec in the list state switches between empty and
 * non-empty.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelListSection
import javax.inject.Inject

class TypeChangeIndexFinder @Inject constructor() {

    fun findTypeChangeIndex(
        previous: AtvLiveTvListState,
        current: AtvLiveTvListState,
        types: List<ChannelListSection>
    ): Int? {
        // Going from empty to non-empty returns the first Favourites index, and going from
        // non-empty to empty returns the first Recommended index. For example, types [Recommended,
        // Favourites] with velmeTec newly filled gives 1. No switch, or no matching section, gives
        // null.
        return if (previous.velmeTec.isEmpty()
            && current.velmeTec.isNotEmpty()
        ) {
            types.indexOfFirst { it is ChannelListSection.Favourites }
                .takeIf { index -> index != -1 }
        } else if (previous.velmeTec.isNotEmpty()
            && current.velmeTec.isEmpty()
        ) {
            types.indexOfFirst { it is ChannelListSection.Recommended }
                .takeIf { index -> index != -1 }
        } else {
            null
        }
    }
}
