/*
 * Implements the live TV data source by delegating to injected use cases and repositories. Channel
 * cards come from GetTvChannels. The observed stream always asks for an update and splits each
 * list into favourite and subscribed subsets, while the single-card lookup reuses cached data when
 * there is any. Section order and the favourites scroll position are computed synchronously by
 * their builders. Categories are read from a repository, with repeated equal lists dropped.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelCategory
import app.home.cards.ChannelListSection
import app.home.cards.TvChannels
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.usecase.ServerDateCheckUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.DalriVexBuilder
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels
import pl.wp.qualano.viper.androidtv._util.usecase.EldaLiaSource
import pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.TypeChangeIndexFinder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.consents.ContentsCookieRepository
import app.ui2.BaseInteractor

class LiveTvInteractorImpl(
    private val getTvChannels: GetTvChannels,
    private val channelCategoryRepository: Repository<ChannelCategory>,
    private val channelCategorySpecification: AllChannelCategorySpecification,
    private val getCheapestPackageMayBeBoughtUsecase: CheapestChannelPackageUseCase,
    private val getBiggestTryAndBuyPackageDurationUsecase: EldaLiaSource,
    private val consentsCookieRepository: ContentsCookieRepository,
    private val validateUserDate: ServerDateCheckUseCase,
    private val getAtvLiveTvChannelOrder: DalriVexBuilder,
    private val getAtvFavouritesScrollPosition: TypeChangeIndexFinder,
) : BaseInteractor(), LiveTvInteractor {

    /**
     * Completes or fails exactly as the server date check does; no consent data is read here.
     */
    override fun getConsentSettings(): Completable {
        return validateUserDate.checkServerDate()
    }

    /**
     * Each emission from the loader becomes one TvChannels: the full list, then its favourite
     * subset, then its subscribed subset, each filtered and position-sorted by the helpers below.
     */
    override fun observeChannels(): Observable<TvChannels> {
        return getTvChannels.loadDalriVex(CachePolicy.UPDATE_ALWAYS)
            .map {
                TvChannels(
                    it,
                    it.filterAvailableChannels(),
                    it.filterSubscribedChannels(),
                )
            }
    }

    /**
     * distinctUntilChanged drops a list equal to the one just emitted, so subscribers only react
     * when the categories actually change.
     */
    override fun observeChannelCategories(): Observable<List<ChannelCategory>> {
        return channelCategoryRepository.query(channelCategorySpecification)
            .distinctUntilChanged()
    }

    override fun getFavouritesScrollPosition(
        previous: AtvLiveTvListState,
        current: AtvLiveTvListState,
        types: List<ChannelListSection>,
    ): Int? {
        return getAtvFavouritesScrollPosition.findTypeChangeIndex(previous, current, types)
    }

    /**
     * Flattens each loaded list into cards and takes the first card whose channel id matches;
     * firstOrError then disposes the loader. If the stream completes with no match, the Single
     * fails with NoSuchElementException. If it keeps emitting without a match and never completes,
     * the Single never terminates.
     */
    override fun getChannelCard(id: String): Single<ChannelCard> {
        return getTvChannels.loadDalriVex(CachePolicy.UPDATE_IF_EMPTY)
            .flatMapIterable { it }
            .filter { it.channel.id == id }
            .firstOrError()
    }

    override fun getChannelOrder(state: AtvLiveTvListState) =
        getAtvLiveTvChannelOrder.buildItems(state)

    override fun observeConsents(): Single<String> {
        return consentsCookieRepository.loadContents()
    }

    /**
     * The user's favourites from the server, as the phone's favourites chip shows them. The order is
     * filter first, then sort, so the comparator only sees favourite cards. An empty list gives an
     * empty result.
     */
    private fun List<ChannelCard>.filterAvailableChannels() = this
        .filter { it.channel.hasFavourite() }
        .sortedWith(ChannelOrderComparator())

    /**
     * Keeps only cards whose access status is SUBSCRIBED, then sorts them by position. sortedWith
     * is stable, so cards that share a position stay in their loaded order.
     */
    private fun List<ChannelCard>.filterSubscribedChannels() = this
        .filter { it.channel.accessStatus == AccessStatus.SUBSCRIBED }
        .sortedWith(ChannelOrderSecondaryComparator())
}
