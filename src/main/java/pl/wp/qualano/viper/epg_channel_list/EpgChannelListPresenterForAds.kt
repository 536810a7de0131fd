/*
 * Visibility events from the view drive advert fetching here. A VISIBLE event replaces the fetch
 * subscription, and an INVISIBLE event disposes it. The fetch chain looks up AdsConfigPresenter
 * and follows its user stream. For each user it collects adBundles(), places each bundle at a
 * fixed position, sorts them and sends them to showAds. The shared refreshEnabled flag drops any
 * user emitted while it is false. Every delivery clears the flag and restarts a 30-second timer
 * that sets it back.
 */
package pl.wp.qualano.viper.epg_channel_list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import pl.melnolia.saggitarius.utils.OnAdBundle
import pl.wp.qualano.data.entity.AdWithPosition
import pl.wp.qualano.util.PresenterLocator
import pl.wp.qualano.util.asSingle
import pl.wp.qualano.viper._base.presenter.BasePresenter
import pl.wp.qualano.viper.main.ads_config.AdsConfigPresenter

/**
 * Presenter that requests adverts whenever the screen becomes visible and hands them to the view
 * sorted by their list position. Nothing is requested when the user from [AdsConfigPresenter] is
 * ad-free, and after each delivery refreshing stays disabled for 30 seconds.
 */
class EpgChannelListPresenterForAds : BasePresenter<EpgChannelListView>() {

    /**
     * The old timer is disposed before a new one starts, so a new delivery restarts the countdown
     * rather than stacking timers.
     */
    private var refreshTimerSubscription: Disposable? = null
    private var adsFetchSubscription: Disposable? = null
    /**
     * Starts true, so the first qualifying user after attach triggers a fetch.
     */
    private var refreshEnabled = true

    private fun startTimerToEnableRefreshingAfterDelay() {
        refreshTimerSubscription?.dispose()
        refreshTimerSubscription = Unit.asSingle()
                .delay(30L, TimeUnit.SECONDS)
                .subscribeBy {
                    refreshEnabled = true
                }
                .also { g(it) }
    }

    /**
     * A slot outside the four cases throws, which fails the sorted-list Single and ends the whole
     * fetch subscription through ErrorLogger. For example, bundles for slots "011" and "003"
     * become positions 18 and 4 and are delivered as [4, 18].
     */
    private fun assignAdvertToPosition(bundle: OnAdBundle) = when (bundle.slot) {
        "003" -> AdWithPosition(4, bundle)
        "005" -> AdWithPosition(11, bundle)
        "011" -> AdWithPosition(18, bundle)
        "012" -> AdWithPosition(25, bundle)
        else -> throw IllegalArgumentException("Unsupported slot: ${bundle.slot}")
    }

    private fun setAdsFetchingSubscription() {
        adsFetchSubscription?.dispose()
        adsFetchSubscription = PresenterLocator.getFirstPresenterOrError(AdsConfigPresenter::class.java)
                .flatMapObservable(AdsConfigMapper)
                .filter(EntityPredicate)
                .filter { refreshEnabled }
                .flatMapSingle {
                    // toSortedList emits one sorted list only after adBundles() completes.
                    adBundles()
                            .map { assignAdvertToPosition(it) }
                            .toSortedList(PositionComparator)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = ErrorLogger,
                        onNext = {
                            startTimerToEnableRefreshingAfterDelay()
                            refreshEnabled = false
                            e()?.showAds(it)
                        }
                )
                .also { g(it) }
    }

    override fun attachView(view: EpgChannelListView) {
        super.attachView(view)

        // Each visibility subscription calls visibilityEvents() separately, and
        // distinctUntilChanged stops repeated VISIBLE events from rebuilding the fetch.
        g(e()?.visibilityEvents()
                ?.distinctUntilChanged()
                ?.filter(VisibleEventFilter)
                ?.doOnNext { e()?.onScreenVisible() }
                ?.subscribeBy(
                        onNext = { setAdsFetchingSubscription() }
                ))

        // Only the fetch is disposed here, so a running timer can still re-enable refreshing while
        // the screen is hidden.
        g(e()?.visibilityEvents()
                ?.distinctUntilChanged()
                ?.filter(InvisibleEventFilter)
                ?.doOnNext { e()?.onScreenInvisible() }
                ?.subscribeBy(
                        onNext = { adsFetchSubscription?.dispose() }
                ))
    }
}
