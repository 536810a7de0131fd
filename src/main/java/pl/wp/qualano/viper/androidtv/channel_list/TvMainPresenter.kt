/*
 * Coordinates loading and showing a TV channel list with its header channels, user, and
 * buy-package price, and reacts to clicks and change events. When b receives a view, it injects
 * dependencies, subscribes a handler to each event stream from e(), and builds three reload
 * pipelines fed by private PublishSubjects. A reload emits into the channel and user subjects. The
 * user pipeline then signals userReloadedSubject and, for non-guest users, also triggers the
 * header pipeline. Every Disposable is passed through bindToPresenter, and work moves between the
 * io.reactivex.j0.a.c() scheduler and the Android main thread.
 */
package pl.wp.qualano.viper.androidtv.channel_list

import f.f.a.c.g as Moviper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.entity.tv.ChannelCategory
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.exception.ChannelNotSubscribedException
import pl.wp.qualano.logger.statistic.event.StatisticEvent
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.logging.Logger
import pl.wp.qualano.util.bindAndObserve
import pl.wp.qualano.util.findPresenter
import pl.wp.qualano.util.mapToChannelIdNotSubscribed
import pl.wp.qualano.util.rx.zipWith
import pl.wp.qualano.util.toastError
import pl.wp.qualano.util.tracking.buyPackageFlowWithTracking
import pl.wp.qualano.util.withStatistic
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

class TvMainPresenter : f.f.a.a.b.a<TvChannelListView, TvChannelListInteractor, TvChannelListRouter>(), f.f.a.b.b.a<TvChannelListView> {

    /**
     * Set only by the inject call in b, so reading it before b has run throws
     * UninitializedPropertyAccessException; the buy-package, logout and program pipelines pass it
     * to their tracking helpers.
     */
    @Inject
    internal lateinit var log: Logger

    /**
     * Each emission triggers one user reload; emitted by requestUserEvents and emitReloadEvents.
     */
    private val loadUserEventsSubject = PublishSubject.create<Unit>()
    /**
     * Emitted only from the user pipeline, and only when the loaded user is not a guest.
     */
    private val loadHeaderChannelsSubject = PublishSubject.create<Unit>()
    private val loadChannelsSubject = PublishSubject.create<Unit>()
    /**
     * Fires on every successful user load, before the user is handed on; only its first emission
     * is used, by the startup-channel chain in b.
     */
    private val userReloadedSubject = PublishSubject.create<Unit>()

    /**
     * Pipelines in b subscribe to these shared streams, not to the subjects directly.
     */
    private val loadUserEvents = loadUserEventsSubject.share()
    private val loadHeaderChannelsEvents = loadHeaderChannelsSubject.share()
    private val loadChannelsEvents = loadChannelsSubject.share()

    /**
     * Order matters: dependencies are injected before any pipeline that uses log is built, and
     * emitReloadEvents runs last. PublishSubject does not replay, so any emission made before
     * these subscriptions exist would be lost.
     */
    override fun b(attachingView: TvChannelListView) {
        super.b(attachingView)
        DIProvider.instance.utilComponent.inject(this)
        // Passes mapToChannelIdNotSubscribed a factory that builds ChannelNotSubscribedException
        // from the event's channel, plus a predicate on channel.isSubscribed; whatever it emits
        // goes to i().open.
        e()?.vpsChangedEvents
                ?.mapToChannelIdNotSubscribed({ ChannelNotSubscribedException(it.channel) }, { it.channel.isSubscribed })
                ?.bindAndObserve(onNext = { i().open(it) }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        e()?.onUserChanged()
                ?.bindAndObserve(onNext = { i().onUserChanged() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        e()?.onFavoritesChanged()
                ?.bindAndObserve(onNext = { i().onFavoriteChanged() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        e()?.onParentalControlSwitched()
                ?.bindAndObserve(onNext = { i().onParentalControlChanged() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        // For each click, fetches the user with h().getUser() on the io.reactivex.j0.a.c()
        // scheduler and runs the tracked buy-package flow. It then returns to the main thread
        // before calling i().openBuyPackage().
        e()?.onBuyPackageButtonClicked()
                ?.observeOn(io.reactivex.j0.a.c())
                ?.flatMapSingle { h().getUser() }
                ?.buyPackageFlowWithTracking(log, BuyPackageSource.ATV_CHANNEL_LIST)
                ?.withStatistic(log, StatisticEvent("buyPackageMainScreenBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.bindAndObserve(onNext = { i().openBuyPackage() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        // flatMapMaybe with singleElement takes the UserChangesPresenter from Moviper: it does
        // nothing if none is found and errors if more than one is emitted. Freebies are refreshed
        // on that presenter before its logout events are followed.
        e()?.onLogoutButtonClicked()
                ?.observeOn(io.reactivex.j0.a.c())
                ?.flatMapMaybe {
                    Moviper
                            .b()
                            .e(UserChangesPresenter::class.java)
                            .singleElement()
                }
                ?.doOnNext { userChangesPresenter -> userChangesPresenter.refreshFreebies() }
                ?.logout()
                ?.withStatistic(log, StatisticEvent("logoutMainScreenBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.bindAndObserve(onNext = { i().onLogoutClicked() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        // No scheduler hop happens before withStatistic, so the statistic is logged on whatever
        // thread the click stream emits.
        e()?.onProgramTvButtonClicked()
                ?.withStatistic(log, StatisticEvent("programTvMainScreenBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(onNext = { i().openProgramTv() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        // Reloads both channels and user, which in turn reloads the header list for non-guest
        // users.
        e()?.onParentalControlErrorBoxClicked()
                ?.subscribeBy(onNext = { emitReloadEvents() }, onError = { it.toastError(e()) })
                ?.bindToPresenter()
        // retry() resubscribes upstream on any error, so a failed token fetch restarts the chain
        // instead of reaching the onError toast.
        e()?.onVfpTokenChanged()
                ?.observeOn(io.reactivex.j0.a.c())
                ?.flatMapSingle { h().getVfpToken() }
                ?.retry()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(onNext = { i().openVfp(it) }, onError = { it.toastError(e()) })
                ?.bindToPresenter()

        // Load channels header
        loadHeaderChannelsEvents
                .doOnNext { e()?.showProgressBar() }
                .observeOn(io.reactivex.j0.a.c())
                .flatMap { h().channelHeaderList zipWith h().currentProgram }
                .map { (withProgramList, withoutProgramList) -> withProgramList.ifEmpty { withoutProgramList } }
                .observeOn(AndroidSchedulers.mainThread())
                .bindAndObserve(
                        onNext = { channels -> e()?.hideProgressBar(); e()?.showHeaderList(channels) },
                        onError = { e()?.hideProgressBar(); it.toastError(e()) }
                )
                .bindToPresenter()

        // load user
        loadUserEvents
                .doOnNext { e()?.showProgressBar() }
                .observeOn(io.reactivex.j0.a.c())
                .flatMapSingle { h().getUser() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { userReloadedSubject.onNext(Unit) }
                .bindAndObserve(
                        onNext = { user ->
                            e()?.hideProgressBar()
                            if (!user.guest) {
                                // Guests never get a header list, because this is the only place
                                // the header subject is emitted.
                                loadHeaderChannelsSubject.onNext(Unit)
                            }
                            e()?.showUser(user)
                        },
                        onError = { e()?.hideProgressBar(); it.toastError(e()) }
                )
                .bindToPresenter()

        // Load channels list
        loadChannelsEvents
                .doOnNext { e()?.showProgressBar() }
                .observeOn(io.reactivex.j0.a.c())
                .flatMap { h().getChannelsList() zipWith h().getChannelCategoryList() }
                .map { (channels, categories) -> groupChannelsByCategory(categories, channels) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { channelsMap -> e()?.hideProgressBar(); e()?.showChannelsList(channelsMap) },
                        onError = { e()?.hideProgressBar(); it.toastError(e()) }
                )
                .bindToPresenter()

        // cheapest channel package price for the buy package button
        h().getCheapestPackage()
                .z { it.ranges.first().price }
                .I(io.reactivex.j0.a.c())
                .B(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { price -> e()?.showBuyPackageButton(price) },
                        onError = { it.toastError(e()) }
                )
                .bindToPresenter()

        // take(1) means later user reloads do not start this chain again. Its errors are toasted
        // on attachingView rather than on e().
        userReloadedSubject
                // only the first user reload is observed
                .take(1)
                .flatMap {
                    // The lambda maps MainPresenter's push startup events to channel ids.
                    // switchMapSingle drops a pending lookup when a newer id arrives, so only the
                    // latest id's channel is opened.
                    findPresenter(MainPresenter::class.java)
                            .t { mainPresenter -> mainPresenter.getPushStartupChannelEvents().map { it.channelId } }
                            .switchMapSingle(h()::getTvChannelById)
                }
                .bindAndObserve(
                        onNext = { tvChannelBundle ->
                            i().open(tvChannelBundle)
                        },
                        onError = { throwable -> throwable.toastError(attachingView) }
                )
                .bindToPresenter()


        // make it load first time
        emitReloadEvents()
    }

    /**
     * Builds a fresh interactor on every call.
     */
    public override fun d(): TvChannelListInteractorImpl {
        return TvChannelListInteractorImpl()
    }

    /**
     * Builds a fresh router on every call.
     */
    public override fun c(): TvChannelListRouterImpl {
        return TvChannelListRouterImpl()
    }

    /**
     * Reloads only the user, not the channel list; the header list and the first-reload signal
     * follow from the user pipeline.
     */
    fun requestUserEvents() {
        loadUserEventsSubject.onNext(Unit)
    }

    /**
     * The channel subject is emitted first, then the user subject; neither buffers for late
     * subscribers.
     */
    private fun emitReloadEvents() {
        loadChannelsSubject.onNext(Unit)
        loadUserEventsSubject.onNext(Unit)
    }

    /**
     * Every subscription in b ends here, so each Disposable goes to g.
     */
    private fun Disposable.bindToPresenter() {
        g(this)
    }

    /**
     * Each emitted presenter contributes its own logout event stream, and all of them stay
     * subscribed together through flatMap.
     */
    private fun Observable<UserChangesPresenter>.logout(): Observable<User> =
            flatMap { it.onLogoutEvents() }

    // channels whose category is not on the list are put under an extra "Inne" category
    private fun groupChannelsByCategory(channelCategory: List<ChannelCategory>, channelsList: List<TvChannelBundle>): Map<ChannelCategory, List<TvChannelBundle>> {
        // Every listed category gets an entry, even with an empty list, in the order the
        // categories are given. For example, categories 1 and 2 with channels A (category 1), B
        // (category 3) and C (category 2) give 1 to [A] and 2 to [C].
        val channels = channelCategory.associate { category -> category to channelsList.filter { channel -> channel.channel.category == category.id } }.toMutableMap()
        // Continuing the example, B has category 3, which matches no key, so uncategorized is [B].
        // If every channel matches a category, or channelsList is empty, this becomes null and no
        // extra entry is added.
        val uncategorized = channelsList.filterNot { channel -> channels.keys.map { it.id }.contains(channel.channel.category) }
                .takeIf { it.isNotEmpty() }
        uncategorized?.let {
            // Added after the listed categories, so it comes last in the map's order; -1 is its id
            // here.
            channels.put(ChannelCategory(-1, "Inne"), it)
        }
        return channels.toMap()
    }

}
