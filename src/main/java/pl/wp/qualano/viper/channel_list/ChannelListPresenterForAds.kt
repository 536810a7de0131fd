/*
 * Loads ads for the channel list, places each ad at a fixed list position by its slot, and sends
 * the list sorted by position to the view. After each load, refresh requests are ignored until a
 * 30 second timer turns refreshing back on. Loads are triggered through a subject fed by the
 * view's refresh requests and by one initial emission in attachView.
 */
package pl.wp.qualano.viper.channel_list

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.subscribeBy

import java.util.Comparator
import java.util.concurrent.TimeUnit

import pl.melnolia.saggitarius.utils.OnAdBundle
import pl.wp.qualano.data.entity.AdWithPosition
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeWithHandlers
import pl.wp.qualano.viper._base.presenter.BasePresenter

class ChannelListPresenterForAds : BasePresenter<ChannelListView>() {

    /**
     * Each Unit emitted here triggers one ad load.
     */
    private val loadChannelListAdsSubject = PublishSubject.create<Unit>()
    /**
     * Gates refresh requests; set to false after each load and back to true when the timer fires.
     */
    private var refreshEnabled = true
    private var refreshTimer: Disposable? = null

    /**
     * Maps an ad slot to its position in the channel list.
     */
    private fun assignAdvertToPosition(ad: OnAdBundle) = when (ad.slot) {
        "005" -> AdWithPosition(5, ad)
        "011" -> AdWithPosition(13, ad)
        "012" -> AdWithPosition(21, ad)
        "013" -> AdWithPosition(29, ad)
        "014" -> AdWithPosition(37, ad)
        else -> throw IllegalArgumentException("Unsupported slot: ${ad.slot}")
    }

    /**
     * Orders ads by ascending position, for example 5 before 13.
     */
    private object PositionComparator : Comparator<AdWithPosition> {
        override fun compare(first: AdWithPosition, second: AdWithPosition): Int = first.position - second.position
    }

    private fun startTimerToEnableRefreshingAfterDelay() {
        // Disposing the previous timer keeps only one countdown running at a time.
        refreshTimer?.dispose()
        refreshTimer = Single.just(Unit)
            .delay(30L, TimeUnit.SECONDS)
            .subscribeBy(onSuccess = { refreshEnabled = true })
    }

    override fun setRefreshing(shouldShowLoading: Boolean) {
        // Stops a pending timer and, while refresh is off, starts a new countdown to bring it back.
        refreshTimer?.dispose()
        if (!refreshEnabled) startTimerToEnableRefreshingAfterDelay()
        super.setRefreshing(shouldShowLoading)
    }

    override fun attachView(attachingView: ChannelListView) {
        super.attachView(attachingView)
        // The pipeline is subscribed before the initial onNext at the end, because a
        // PublishSubject does not replay earlier emissions.
        loadChannelListAdsSubject
            .flatMapSingle { loadAds().map(::assignAdvertToPosition).toSortedList(PositionComparator) }
            .doOnNext { startTimerToEnableRefreshingAfterDelay();refreshEnabled = false }
            .let { it.subscribeWithHandlers({ ads -> view?.showAds(ads) }, ErrorHandler::logError) }
            .also(::addDisposable)
        // Refresh requests pass only while refreshEnabled is true and are forwarded into the load
        // subject.
        view?.refreshRequests()?.filter { refreshEnabled }
            ?.let { it.subscribeWithHandlers(loadChannelListAdsSubject::onNext, ErrorHandler::logError) }
            .also(::addDisposable)
        // Triggers the first ad load as soon as the view is attached.
        loadChannelListAdsSubject.onNext(Unit)
    }
}
