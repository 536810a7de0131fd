/*
 * Handles a view attach with two subscriptions: bundles emitted on bundleSubject go to openBundle.
 * A load chain shows loading, then loads and enriches bundles, groups them into sorted per-channel
 * items and delivers them on the main thread. Errors on either path go to ErrorHandler, and the
 * load path hides loading first.
 */
package pl.wp.qualano.viper.androidtv.epg

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.tv.ChannelEpgItem
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeSafely

class EpgPresenter : f.f.a.a.b.a<EpgView, EpgModel, EpgRouter>(), f.f.a.b.b.a<EpgView> {

    override fun b(attachingView: EpgView) {
        super.b(attachingView)
        // Click
        e()?.bundleSubject?.subscribeSafely({ i().openBundle(it) }, { ErrorHandler.handleError(it, e()) })?.let {
            g(it)
        }

        // Data loading
        with(Observable.fromCallable { e()?.showLoading() }
                .flatMap { h().loadBundles() }
                .flatMap { h().enrichBundles(it) }
                .map { groupBundlesByChannel(it) }
                .observeOn(AndroidSchedulers.mainThread())) {
            g(subscribeBy(onNext = {
                e()?.hideLoading()
                e()?.showChannels(it)
            }, onError = {
                e()?.hideLoading()
                ErrorHandler.handleError(it, e())
            }))
        }
    }

    override fun d() = EpgModelImpl()

    override fun c() = EpgRouterImpl()

    /**
     * LinkedHashMap keeps first-seen channel order and sortedWith is stable, so channels with
     * equal positions keep that order. For example, bundles A1, B1, A2 become A:[A1,A2] and
     * B:[B1], and B comes first if its position is lower.
     */
    private fun groupBundlesByChannel(bundles: List<TvChannelBundle>): List<ChannelEpgItem> {
        val map = LinkedHashMap<Channel, MutableList<TvChannelBundle>>()
        bundles.forEach {
            map.getOrPut(it.channel, { mutableListOf() }).add(it)
        }
        return map
                .map { ChannelEpgItem(it.key, it.value) }.sortedWith(ChannelOrderComparator())
    }
}
