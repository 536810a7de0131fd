package pl.wp.qualano.viper.androidtv.live_tv

import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelCategory
import app.home.cards.ChannelListSection
import app.home.cards.TvChannels
import source.BaseSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import io.reactivex.Completable as a_2
import io.reactivex.Observable as o_2
import io.reactivex.Single as x_2

interface LiveTvInteractor : BaseSource {

    fun observeChannels(): o_2<TvChannels>

    fun observeChannelCategories(): o_2<List<ChannelCategory>>

    fun getChannelCard(id: String): x_2<ChannelCard>

    fun getConsentSettings(): a_2

    /**
     * Builds the section order for the given list state.
     */
    fun getChannelOrder(state: AtvLiveTvListState): List<ChannelListSection>

    /**
     * Gives the scroll position for the favourites section after the list state changes from
     * previous to current, or null when there is no position.
     */
    fun getFavouritesScrollPosition(
        previous: AtvLiveTvListState,
        current: AtvLiveTvListState,
        types: List<ChannelListSection>,
    ): Int?

    fun observeConsents(): x_2<String>
}
