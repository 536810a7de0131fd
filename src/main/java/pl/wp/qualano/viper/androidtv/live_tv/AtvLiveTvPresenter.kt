/*
 * Drives the Android TV live-channel list: it routes the view's click streams to `routing` and
 * builds the list state from the current user's channels and categories. Each user from
 * `observeUser` passes through `userSubject` and becomes a state with channels grouped by
 * category. That state waits for the `MainTvPresenter` sync and then passes through
 * `delayedStateChanges` to a debounced render. Each rendered state is cached in `lastState`.
 * `emitLastState` feeds that cached state back into `stateChanges`, which re-fetches favourites
 * and recommended channels and works out a scroll position. Other presenters are looked up at call
 * time through the Moviper registry.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import base.BasePresenter
import app.utils.logBuyPackage
import app.rx.combineLatestPair
import app.rx.combineLatestTriple
import jy.ErrorView
import app.core.combineWithTransform
import app.core.errorSingle
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.recordActionOnNext
import app.core.retryWithDelay
import pl.wp.player.util.subscribeSafely
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.logging2.LoggerHub
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import app.view2.Presenter
import logger.event.CustomEventStatistic
import app.home.cards.AtvLiveTvListState
import app.home.cards.ChannelCategory
import app.home.cards.TvChannels
import app.model.User
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class AtvLiveTvPresenter(
    interactor: LiveTvInteractor,
    routing: LiveTvView,
    private val log: LoggerHub,
) :
    BasePresenter<LiveTvEvents, LiveTvInteractor, LiveTvView>(interactor, routing),
    Presenter<LiveTvEvents> {

    /**
     * Fed only by `emitLastState`. Because it is a `PublishSubject`, a state emitted before
     * `attachView` subscribes to it is dropped.
     */
    private val stateChanges: PublishSubject<AtvLiveTvListState> = PublishSubject.create()
    /**
     * Hands each user from `observeUser` to the state-building pipeline in `attachView`.
     */
    private val userSubject: PublishSubject<User> = PublishSubject.create()
    /**
     * The last state drawn by either rendering subscription, written on the main thread. It stays
     * null until the first render, and while it is null `emitLastState` does nothing.
     */
    private val lastState: AtomicReference<AtvLiveTvListState?> = AtomicReference(null)
    /**
     * Receives a fully built state only after `observeMainPresenterCompletable` has finished for
     * it.
     */
    private val delayedStateChanges: PublishSubject<AtvLiveTvListState> =
        PublishSubject.create()

    /**
     * The cast throws `ClassCastException` if the registry returns anything other than a
     * `UserChangesPresenter`.
     */
    private class UserChangesStarter {
        fun startUserChanges(presenter: Presenter<*>) {
            (presenter as UserChangesPresenter).refreshUserChanges()
        }
    }

    /**
     * On an Observable, `singleOrError` fails with `NoSuchElementException` when no presenter is
     * registered and with `IllegalArgumentException` when there are several. This fallback turns
     * either failure into a `NoSuchElementException` that names the class.
     */
    private object UserChangesLookupFallback : (Throwable) -> SingleSource<out UserChangesPresenter> {
        override fun invoke(it: Throwable): SingleSource<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
        }
    }

    /**
     * Same fallback as for user changes, used for the `MainPresenter` lookup in `attachView`.
     */
    private object MainPresenterLookupFallback : (Throwable) -> SingleSource<out MainPresenter> {
        override fun invoke(it: Throwable): SingleSource<out MainPresenter> {
            return NoSuchElementException("Cannot find ${MainPresenter::class.simpleName}").errorSingle()
        }
    }
    /**
     * Used by `observeUser`: a missing or ambiguous `UserChangesPresenter` becomes a
     * `NoSuchElementException` naming the class.
     */
    private object UserChangesPresenterFallback : (Throwable) -> SingleSource<out UserChangesPresenter> {
        override fun invoke(it: Throwable): SingleSource<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
        }
    }

    /**
     * Used by `startTvPresenter` when there is not exactly one `TvSyncPresenter`.
     */
    private object TvPresenterLookupFallback : (Throwable) -> SingleSource<out TvSyncPresenter> {
        override fun invoke(it: Throwable): SingleSource<out TvSyncPresenter> {
            return NoSuchElementException("Cannot find ${TvSyncPresenter::class.simpleName}").errorSingle()
        }
    }

    /**
     * Casts the looked-up presenter and calls `triggerTv` on it inside `doOnSuccess`, so the call
     * happens before the Completable finishes.
     */
    private class TvPresenterRefresher {
        fun refreshTvPresenter(presenter: Presenter<*>) {
            (presenter as TvSyncPresenter).triggerTv()
        }
    }

    /**
     * Completes once `triggerTv` has run on the single registered `TvSyncPresenter`. It fails with
     * the fallback error otherwise. Nothing runs until it is subscribed, which happens at the end
     * of `attachView`.
     */
    fun startTvPresenter(): Completable {
        return Moviper.getInstance()
            .getPresenters(TvSyncPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(TvPresenterLookupFallback)
            .doOnSuccess(TvPresenterRefresher()::refreshTvPresenter)
            .ignoreElement()
    }

    /**
     * Replays the cached state so that the `stateChanges` pipeline re-fetches channels. It is a
     * no-op if nothing has been rendered yet.
     */
    fun emitLastState() {
        val cachedState = lastState.get()

        if (cachedState != null) {
            stateChanges.onNext(cachedState)
        }
    }

    /**
     * The upstream goes through `retryWithDelay(3, 200L)` first, so only an error that outlasts
     * that step reaches `handleErrorInView`, on the main thread. `doOnError` still passes the
     * error on, which is why callers add `onErrorResumeNext` with an empty fallback.
     */
    fun <T : Any> Observable<T>.retryAndHandleErrors(view: ErrorView): Observable<T> {
        return this.retryWithDelay(3, 200L)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> error.handleErrorInView(view) }
    }

    /**
     * Hands the subscription to `BasePresenter.addDisposable`, so its lifetime follows the
     * presenter's disposable handling.
     */
    fun Disposable.trackDisposable() {
        addDisposable(this)
    }

    /**
     * Each category maps to the channels whose `categoryId` equals its id, or to an empty list.
     * Channels that match no category go under an extra category with id -1, added last, and only
     * if at least one such channel exists. For example, categories 1 and 2 with channels a(1),
     * b(3), c(3) give {1:[a], 2:[], -1:[b, c]}. The order of keys follows the receiver list.
     */
    fun List<ChannelCategory>.groupChannelsByCategory(
        channels: List<ChannelCard>
    ): Map<ChannelCategory, List<ChannelCard>> {
        val map = associateWith { category ->
            channels.filter { card -> card.channel.categoryId == category.id }
        }.toMutableMap()

        // `takeIf` turns an empty list into null, so no empty catch-all category is added.
        val otherChannels = channels
            .filter { card ->
                card.channel.categoryId !in map.keys.map { category -> category.id }
            }.takeIf { list ->
                list.isNotEmpty()
            }

        otherChannels?.let { channelsForOtherCategory ->
            ChannelCategory(
                -1,
                "Inne"
            ).let { otherCategory ->
                map[otherCategory] = channelsForOtherCategory
            }
        }

        return map.toMap()
    }

    /**
     * `super.attachView` has to run first so that `view` is set for the null-safe chains below.
     */
    override fun attachView(attachingView: LiveTvEvents) {
        super.attachView(attachingView)

        // For each card click, `getConsentSettings` runs on the io scheduler through
        // `flatMapCompletableToItem` before the routing decision. Unsubscribed channels show the
        // not-subscribed screen and all others open the player.
        view
            ?.observeChannelCardClicks()
            ?.observeOn(Schedulers.io())
            ?.flatMapCompletableToItem { interactor.getConsentSettings() }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeSafely(
                onNext = { card ->
                    when (card.channel.isUnsubscribed()) {
                        true -> routing.showChannelNotSubscribed(card.channel.id)
                        false -> routing.openPlayer(card)
                    }
                },
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        view
            ?.observeRegisterClicks()
            ?.subscribeSafely(
                onNext = { routing.openRegisterSelection() },
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        view
            ?.observeFavouritesClicks()
            ?.subscribeSafely(
                onNext = { routing.openFavouritesPicker() },
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        view
            ?.observeLoginClicks()
            ?.subscribeSafely(
                onNext = { routing.openTvLogin() },
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        // Each package click takes only the first user from a fresh `observeUser`. It is then
        // logged with source `ATV_CHANNEL_LIST` and recorded as a statistic before the package
        // list opens on the main thread.
        view
            ?.observePackageClicks()
            ?.observeOn(Schedulers.io())
            ?.flatMapSingle {
                observeUser()
                    .firstOrError()
            }?.logBuyPackage(
                log = log,
                buyPackageSource = BuyPackageSource.ATV_CHANNEL_LIST
            )
            ?.recordActionOnNext(
                log = log,
                statistic = CustomEventStatistic("buyPackageMainScreenBtnClick")
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeSafely(
                onNext = { routing.openPackageList() },
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        view
            ?.observeEpgClicks()
            ?.recordActionOnNext(
                log = log,
                statistic = CustomEventStatistic("programTvMainScreenBtnClick")
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onError = { it.handleErrorInView(view) },
                onNext = { routing.openEpg() }
            )?.trackDisposable()

        // Each channel click asks the single registered `UserChangesPresenter` to refresh user
        // changes. A missing presenter reaches `handleErrorInView` and ends this subscription.
        view
            ?.getChannelClickSubject()
            ?.observeOn(Schedulers.io())
            ?.flatMapCompletableToItem {
                Moviper.getInstance()
                    .getPresenters(UserChangesPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(UserChangesLookupFallback)
                    .doOnSuccess(UserChangesStarter()::startUserChanges)
                    .ignoreElement()
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeSafely(
                onError = { it.handleErrorInView(view) }
            )?.trackDisposable()

        // Each back click fetches the consent string on io. `retry()` resubscribes with no limit,
        // so a failed fetch does not end back-click handling.
        view
            ?.observeBackClicks()
            ?.observeOn(Schedulers.io())
            ?.flatMapSingle { interactor.observeConsents() }
            ?.retry()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onError = { it.handleErrorInView(view) },
                onNext = { consentString -> routing.openGdprConsents(consentString) }
            )
            ?.trackDisposable()

        // `switchMap` drops an earlier channel fetch when a newer state is replayed. If the fetch
        // still fails after the retries, the stream falls back to empty `TvChannels` that keep the
        // previous state's `velmeTec` and recommended lists.
        stateChanges
            .observeOn(Schedulers.io())
            // Users for whom the flag is set get no channel refresh
            .filter { previousState -> !previousState.user.isGuest }
            .switchMap { previousState ->
                combineLatestPair(Observable.just(previousState), interactor.observeChannels())
                    .retryAndHandleErrors(attachingView)
                    .onErrorResumeNext(
                        Observable.just(
                            Pair(
                                previousState,
                                TvChannels(
                                    emptyList(),
                                    previousState.velmeTec,
                                    previousState.recommendedChannels
                                )
                            )
                        )
                    )
            }
            .map { pair ->
                val (state, userChannels) = pair
                // The pair keeps the replayed state next to the updated one so that
                // `getFavouritesScrollPosition` can compare them. After `isCarouselReady` is
                // merged in from favourites visibility, a 300 ms debounce keeps only the last
                // state in a burst. The view scrolls only when the interactor returns a non-null
                // position, and the new state is cached afterwards.
                Pair(state, state.copy(
                    velmeTec = userChannels.favourites,
                    recommendedChannels = userChannels.recommended,
                ))
            }.combineWithTransform(
                attachingView.observeFavouritesVisible()
            ) { (previousState, currentState), isFavouritesVisible ->
                previousState to currentState.copy(
                    isCarouselReady = isFavouritesVisible
                )
            }
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error -> error.handleErrorInView(attachingView) },
                onNext = { (previousState, currentState) ->
                    val categories = interactor.getChannelOrder(currentState)
                    attachingView.updateCategoryTypes(categories)

                    interactor.getFavouritesScrollPosition(
                        previousState,
                        currentState,
                        categories
                    )?.let(attachingView::scrollToPosition)

                    lastState.set(currentState)
                }
            ).trackDisposable()

        // States get `isCarouselReady` from favourites visibility. The 800 ms debounce then
        // renders only the last state of a burst. Each render resets the scroll to 0 and calls
        // `onPlayerClick` before caching the state.
        delayedStateChanges
            .combineWithTransform(
                attachingView.observeFavouritesVisible()
            ) { state, isFavouritesVisible ->
                state.copy(isCarouselReady = isFavouritesVisible)
            }
            .debounce(800L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error -> error.handleErrorInView(attachingView) },
                onNext = { state ->
                    attachingView.updateCategoryTypes(interactor.getChannelOrder(state))
                    attachingView.scrollToPosition(0)

                    attachingView.onPlayerClick()

                    lastState.set(state)
                }
            ).trackDisposable()

        // Each user triggers `onLoginClick` on the main thread and then starts from an empty state
        // on io. `switchMap` cancels the previous user's channel and category fetch. If that fetch
        // fails after the retries, the fallback state has no channels and no categories.
        userSubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                attachingView.onLoginClick()
            }
            .observeOn(Schedulers.io())
            .map { user ->
                AtvLiveTvListState(user, emptyMap(), emptyList(), emptyList(), false)
            }
            .switchMap { state ->
                combineLatestTriple(
                        Observable.just(state),
                        interactor.observeChannels(),
                        interactor.observeChannelCategories()
                    )
                    .retryAndHandleErrors(attachingView)
                    .onErrorResumeNext(
                        Observable.just(
                            Triple(
                                state,
                                TvChannels(emptyList(), emptyList(), emptyList()),
                                emptyList<ChannelCategory>()
                            )
                        )
                    )
            }
            .map { stateAndChannelsWithCategories ->
                val (state, userChannels, allCategories) = stateAndChannelsWithCategories
                // A state is passed to `delayedStateChanges` only after
                // `observeMainPresenterCompletable` completes for it. On an error, `onPlayerClick`
                // is called before the error is shown, and the pipeline ends.
                state.copy(
                    channelsWithCategories = allCategories.groupChannelsByCategory(
                        userChannels.all
                    ),
                    velmeTec = userChannels.favourites,
                    recommendedChannels = userChannels.recommended
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletableToItem { state ->
                observeMainPresenterCompletable()
            }
            .subscribeBy(
                onError = { error ->
                    attachingView.onPlayerClick()
                    error.handleErrorInView(attachingView)
                },
                onNext = delayedStateChanges::onNext
            )
            .trackDisposable()

        // Every user change, delivered on the main thread, restarts the state-building pipeline
        // through `userSubject`.
        observeUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error -> error.handleErrorInView(attachingView) },
                onNext = userSubject::onNext
            ).trackDisposable()
        // For each user emission, this takes the single `MainPresenter`'s startup channels, maps
        // each to its channel id, resolves it to a card and opens the player. A newer user
        // replaces the previous startup stream. A newer id drops a card lookup that has not
        // finished yet.
        observeUser()
            .switchMap {
                Moviper.getInstance()
                    .getPresenters(MainPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(MainPresenterLookupFallback)
                    .flatMapObservable {
                        it.startupChannels
                            .map(PushStartupChannel::channelId)
                    }.switchMapSingle(interactor::getChannelCard)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.handleErrorInView(view) },
                onNext = { card -> routing.openPlayer(card) }
            ).trackDisposable()

        // The TV sync is triggered once per attach, and its error goes to the view.
        addDisposable(
            startTvPresenter()
                .subscribeBy(onError = { it.handleErrorInView(view) })
        )
    }

    /**
     * The user stream of the single registered `UserChangesPresenter`, delivered on io. Each call
     * subscribes again and repeats the registry lookup.
     */
    fun observeUser(): Observable<User> = Moviper.getInstance()
        .getPresenters(UserChangesPresenter::class.java)
        .singleOrError()
        .onErrorResumeNext(UserChangesPresenterFallback)
        .flatMapObservable { presenter -> presenter.userChangesStream() }
        .observeOn(Schedulers.io())

    /**
     * Uses only the first registered `MainTvPresenter`. If none is registered, `firstElement` is
     * empty and the Completable finishes without syncing.
     */
    private fun observeMainPresenterCompletable(): Completable {
        return Moviper.getInstance()
            .getPresenters(MainTvPresenter::class.java)
            .firstElement()
            .flatMapCompletable(MainTvPresenter::syncSelectionIndex)
    }

    companion object
}
