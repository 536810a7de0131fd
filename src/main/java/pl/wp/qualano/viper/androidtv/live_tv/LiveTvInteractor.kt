/*
 * Supplies the live TV screen's data: channel and category streams, a single-card lookup, consent
 * loading and a server date check. It also has synchronous helpers that build the section order
 * and a favourites scroll target.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelCategory
import app.home.cards.ChannelListSection
import app.home.cards.TvChannels
import source.BaseSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LiveTvInteractor : BaseSource {

    fun observeChannels(): Observable<TvChannels>

    fun observeChannelCategories(): Observable<List<ChannelCategory>>

    fun getChannelCard(id: String): Single<ChannelCard>

    fun getConsentSettings(): Completable

    /**
     * Unlike the other calls this returns a plain list, so it runs on the caller's thread.
     */
    fun getChannelOrder(state: AtvLiveTvListState): List<ChannelListSection>

    fun getFavouritesScrollPosition(
        previous: AtvLiveTvListState,
        current: AtvLiveTvListState,
        types: List<ChannelListSection>,
    ): Int?

    fun observeConsents(): Single<String>
}
