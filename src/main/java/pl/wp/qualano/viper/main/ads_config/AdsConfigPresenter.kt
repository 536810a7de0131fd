/*
 * Keeps ad-related screens in step with the user. Every signal on fetchAdsConfigSubject fetches
 * the user and publishes it on userStream, then refreshes the settings screen and, for non-premium
 * users only, the channel list. In b, signals come from three sources: user changes from
 * UserChangesPresenter, a 30-second interval, and one immediate trigger. The onSuccess callback
 * disposes the interval, so polling lasts only until that callback runs.
 */
package pl.wp.qualano.viper.main.ads_config

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.PresenterLocator
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.subscribeAndHandle
import pl.wp.qualano.util.wrapCompletable
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import pl.wp.qualano.viper.main.MainView
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.settings.SettingsPresenter

class AdsConfigPresenter : f.f.a.a.b.a<MainView, AdsConfigInteractorContract, Any>(), f.f.a.b.b.a<MainView> {

    /**
     * Carries no data; each emission just requests one fetch.
     */
    private val fetchAdsConfigSubject = PublishSubject.create<Any>()
    // Replays the last fetched user to new subscribers.
    private var adsConfigEvents: BehaviorSubject<User> = BehaviorSubject.create()

    /**
     * Exposed as a plain Observable, so callers can subscribe but cannot push users into it.
     */
    val userStream: Observable<User> = adsConfigEvents

    override fun d(): AdsConfigInteractor = AdsConfigInteractor()

    override fun c(): AdsConfigRouter = AdsConfigRouter()

    override fun b(attachingView: MainView) {
        super.b(attachingView)
        // flatMap lets fetches overlap, so a slow fetch does not hold back later triggers. The
        // user reaches userStream before the settings and channel-list refreshes run. retry
        // resubscribes the whole chain to the subject after any error, so one failure does not end
        // it, and doOnError reports each failure first.
        fetchAdsConfigSubject.flatMap { h().fetchUser() }
                .doOnNext { adsConfigEvents.onNext(it) }
                .flatMapCompletableKeepingItem { refreshSettingsAds() }
                .flatMapCompletableKeepingItem { refreshChannelListAds(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ErrorHandler.handle(it) }
                .retry()
                .subscribeAndHandle(
                        onSuccess = {
                            adsConfigFetchingIntervalDisposable.dispose()
                        },
                        onError = {
                            ErrorHandler.handle(it)
                        }
                ).let {
                    g(it)
                }

        PresenterLocator.getFirstOrNonePresenter(UserChangesPresenter::class.java)
                .flatMapObservable(UserChangesObservableMapper)
                .subscribeBy(
                        onNext = { fetchAdsConfigSubject.onNext(Unit) },
                        onError = { ErrorHandler.handle(it, e()) }
                ).let {
                    g(it)
                }

        // Observable.interval first fires after 30 seconds, not at once. Its disposable is stored
        // so that onSuccess can stop the polling, and it is assigned before the immediate trigger
        // below.
        Observable.interval(30, TimeUnit.SECONDS).subscribe { fetchAdsConfigSubject.onNext(Unit) }
                .let {
                    adsConfigFetchingIntervalDisposable = it
                    g(it)
                }

        // Starts the first fetch right away, without waiting for the interval or a user change.
        fetchAdsConfigSubject.onNext(Unit)
    }

    private fun refreshChannelListAds(user: User): Completable {
        return PresenterLocator.getFirstPresenterOrError(ChannelListPresenter::class.java)
                .doOnSuccess(ChannelListUpdater(user))
                .ignoreElement()
                .wrapCompletable()
    }

    private fun refreshSettingsAds(): Completable {
        return PresenterLocator.getFirstPresenterOrError(SettingsPresenter::class.java)
                .doOnSuccess(SettingsRefresher)
                .ignoreElement()
                .wrapCompletable()
    }

    private class ChannelListUpdater(private val user: User) : Consumer<ChannelListPresenter> {
        override fun accept(presenter: ChannelListPresenter) {
            // Premium users get no channel-list refresh; only when isPremium is false is
            // refreshChannelList called.
            if (!user.isPremium) {
                presenter.refreshChannelList()
            }
        }
    }

    /** UserChangesPresenter event mapper. */
    private object UserChangesObservableMapper : Function<UserChangesPresenter, ObservableSource<out User>> {
        override fun apply(presenter: UserChangesPresenter): ObservableSource<out User> = presenter.getUserChangesObservable()
    }

    private object SettingsRefresher : Consumer<SettingsPresenter> {
        override fun accept(presenter: SettingsPresenter) {
            presenter.refreshSettings()
        }
    }

    private lateinit var adsConfigFetchingIntervalDisposable: Disposable

}
