/*
 * Implements AtvLiveTvContract by delegating to use cases and repositories and reshaping their Rx
 * streams. Every channel list comes from GetTvChannels; premium and favourite lists are filtered
 * and sorted by sortKey. The id lookup accepts cached data, while the list methods always request
 * an update. The other methods pass their sources through, except that categories skip repeated
 * equal lists.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model.ChannelCategory
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.repository.consents_cookie.ConsentsCookieRepository
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.usecase.ValidateUserDate
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.GetBiggestTryAndBuyPackageDuration
import pl.wp.qualano.viper.androidtv._util.usecase.GetCheapestPackageMayBeBought
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels

class AtvLiveTvInteractor constructor(
  private val getTvChannels: GetTvChannels,
  private val channelCategoryRepository: Repository<ChannelCategory>,
  private val channelCategorySpecification: AllChannelCategorySpecification,
  private val getCheapestPackageMayBeBoughtUsecase: GetCheapestPackageMayBeBought,
  private val getBiggestTryAndBuyPackageDurationUsecase: GetBiggestTryAndBuyPackageDuration,
  private val consentsCookieRepository: ConsentsCookieRepository,
  private val validateUserDate: ValidateUserDate
) : BaseInteractor(), AtvLiveTvContract {
  override fun getUserDateState(): Completable = validateUserDate.validate()

  /**
   * Each list emitted by the source is filtered and sorted again, so subscribers receive one
   * reshaped list per emission.
   */
  override fun getPremiumChannels(): Observable<List<ChannelCard>> = getTvChannels(CachePolicy.UPDATE_ALWAYS).map { it.filterPremiumChannels() }

  override fun getAllChannels(): Observable<List<ChannelCard>> = getTvChannels(CachePolicy.UPDATE_ALWAYS)

  override fun getFavouritesTvChannels(): Observable<List<ChannelCard>> = getTvChannels(CachePolicy.UPDATE_ALWAYS).map { it.filterVelmeTec() }

  /**
   * distinctUntilChanged compares each list with the previous one by equals, so re-emitting an
   * identical category list does not notify subscribers again.
   */
  override fun observeChannelCategories(): Observable<List<ChannelCategory>> =
      channelCategoryRepository.query(channelCategorySpecification).distinctUntilChanged()

  override fun getTryAndBuyDuration(): Observable<Int> = getBiggestTryAndBuyPackageDurationUsecase.loadBiggestTryAndBuyDuration()

  /**
   * Flattens each emitted list and takes the first card whose channelId matches. For example, if
   * the source emits cards "a" and "b" and then completes, asking for "c" fails with
   * NoSuchElementException.
   */
  override fun getTvChannelById(id: String): Single<ChannelCard> =
      getTvChannels(CachePolicy.UPDATE_IF_EMPTY).flatMapIterable { it }.filter { it.channel.channelId == id }.firstOrError()

  override fun getCheapestPackage(): Single<ChannelPackage> = getCheapestPackageMayBeBoughtUsecase.loadCheapestPackage()

  /**
   * sortedBy is stable, so favourites with equal sortKey keep their source order; the receiver
   * list itself is not modified.
   */
  private fun List<ChannelCard>.filterVelmeTec() = filter { it.channel.isFavourite }.sortedBy { it.channel.sortKey }

  private fun List<ChannelCard>.filterPremiumChannels() = filter { it.channel.isPremium }.sortedBy { it.channel.sortKey }

  override fun getConsentsCookieValue(): Single<String> = consentsCookieRepository.consentsCookieValue()
}
