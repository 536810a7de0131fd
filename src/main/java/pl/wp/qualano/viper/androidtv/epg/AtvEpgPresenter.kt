/*
 * Presenter for an Android TV program guide that routes channel clicks and loads programs for all
 * channels. On attach it shows loading, fetches channels and their programs, then groups the cards
 * by channel and sorts them by position. Before each grouped list is rendered, hideMenu runs on
 * the main presenter from ServiceLocator. Errors hide loading and go to handleViewError.
 */
package pl.wp.qualano.viper.androidtv.epg

import atvepg.AtvEpgInteractor
import atvepg.AtvEpgRouting
import atvepg.AtvEpgView
import errors.handleViewError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import locator.ServiceLocator
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.androidtv.main.AtvMainPresenter
import base.BasePresenter
import programs.ChannelPrograms

class AtvEpgPresenter(interactor: AtvEpgInteractor, routing: AtvEpgRouting) :
        BasePresenter<AtvEpgView, AtvEpgInteractor, AtvEpgRouting>(interactor, routing) {

    override fun attachView(attachingView: AtvEpgView) {
        super.attachView(attachingView)

        addDisposable(view?.channelClicks?.subscribeObservableDefault(routing::openChannel, { handleViewError(it, view) }))

        // switchMap drops the programs request of an earlier channels emission when a new one
        // arrives, so only the latest channel list gets rendered.
        val channelDisposable: Observable<List<ChannelPrograms>> = Observable.fromCallable { view?.showLoading() }
                .flatMap { interactor.channels() }
                .switchMap { interactor.programsFor(it) }
                .map { groupByChannel(it) }
                .observeOn(AndroidSchedulers.mainThread())

        addDisposable(channelDisposable
                .flatMapCompletableKeepingItem { hideMenu }
                .subscribeBy(onError = { error -> run { view?.hideLoading(); handleViewError(error, view) } },
                        onNext = { channelList ->
                            view?.showChannelPrograms(channelList); view?.showContent(); view?.hideLoading()
                        }))
    }

    // Hides the menu list of the first attached main presenter.
    val hideMenu: Completable
        get() = ServiceLocator.getInstance().observePresenter(AtvMainPresenter::class.java)
                .firstElement()
                .flatMapCompletable { it.hideMenuList() }

    /**
     * Example: cards for channels at positions 3, 1, 3 become two entries, position 1 first, then
     * position 3 holding both of its cards.
     */
    fun groupByChannel(list: List<ChannelCard>): List<ChannelPrograms> {
        return list.groupBy(ChannelCard::channel)
                .map { (key, value) -> ChannelPrograms(key, value) }
                .sortedWith(ChannelComparator())
    }

    class ChannelComparator : Comparator<ChannelPrograms> {
        override fun compare(o1: ChannelPrograms, o2: ChannelPrograms): Int {
            return compareValues(o1.channel.position, o2.channel.position)
        }
    }
}
