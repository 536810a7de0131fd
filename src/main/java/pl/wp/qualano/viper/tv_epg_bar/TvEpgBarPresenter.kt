/*
 * Loads and shows the EPG programs of the channel and time frame picked by callers or by playback
 * changes, and handles hiding the EPG bar, buy package clicks and program clicks. Every stream is
 * wired in attachView and kept through addDisposable. A selection goes into loadProgramsEvents,
 * picks a full or "more" loading indicator, tells the channel list presenter about the channel,
 * then fetches programs with switchMap so only the latest selection's result reaches the view.
 * Programs of a new channel replace the list, while those of the current channel are appended
 * without duplicates.
 */
package pl.wp.qualano.viper.tv_epg_bar

import base.BasePresenter
import buypackage.withSource
import pl.wp.qualano.util.ErrorHandler
import common.ServiceLocator
import contract.TvEpgBarInteractor
import contract.TvEpgBarRouting
import contract.TvEpgBarView
import event.EpgEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logger.Logger
import model.ChannelWithTimeFrame
import model.EpgProgram2
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.reportEachStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import statistic.StatisticEvent
import sync.TvSyncEvent

class TvEpgBarPresenter(interactor: TvEpgBarInteractor,
                        routing: TvEpgBarRouting,
                        private val log: Logger)
    : BasePresenter<TvEpgBarView, TvEpgBarInteractor, TvEpgBarRouting>(interactor, routing) {

    /**
     * Fed by onChannelWithTimeFrameSelected and by playback state changes, and read only in
     * attachView; being a PublishSubject, values sent before attachView subscribes are dropped.
     */
    private val loadProgramsEvents = PublishSubject.create<ChannelWithTimeFrame>()

    private val hideEpgEvents = PublishSubject.create<Any>()

    /**
     * Consumes each TvSyncEvent from the ServiceLocator and drops it, completing only when that
     * event stream completes.
     */
    private fun notifyTvSynchronizationPresenterHasBeenAttached(): Completable =
        ServiceLocator
            .listen(TvSyncEvent::class.java)
            .doOnNext { it.consume() }
            .ignoreElements()

    fun onChannelWithTimeFrameSelected(channelWithTimeFrame: ChannelWithTimeFrame) {
        loadProgramsEvents.onNext(channelWithTimeFrame)
    }

    fun hideEpg() = hideEpgEvents.onNext(Unit)

    /**
     * With an attached view the error goes to ErrorHandler.handle with the view; otherwise it is
     * logged, reported and passed to view?.showError directly.
     */
    private fun handleError(e: Throwable) {
        val isViewAttached = view?.isAttached() == true

        if (isViewAttached) {
            ErrorHandler.handle(e, view)
        } else {
            showError(e)
        }
    }

    private fun showError(e: Throwable) {
        ErrorHandler.log(e)
        ErrorHandler.report(e)
        view?.showError(e)
    }

    override fun attachView(attachedView: TvEpgBarView?) {
        super.attachView(attachedView)

        addDisposable(
            notifyTvSynchronizationPresenterHasBeenAttached()
                .subscribeBy(onError = { ErrorHandler.handle(it, view) }))

        // A playback state change re-requests programs by pushing timeFrame() of the view's
        // current selection into loadProgramsEvents; the filter keeps the !! calls in map from
        // running without a selection.
        addDisposable(
            view?.playbackStateChanges()
                ?.filter { view?.currentChannelWithTimeFrame() != null }
                ?.map { view!!.currentChannelWithTimeFrame()!!.timeFrame() }
                ?.subscribeObservableDefault(
                    { loadProgramsEvents.onNext(it) },
                    { ErrorHandler.handle(it, view) }))

        // The loading indicator is picked before the fetch, while the view still holds the
        // previous selection, since setCurrentChannelWithTimeFrame runs only after programs
        // arrive; e.g. current channel A, select B gives showLoading, select A again gives
        // showLoadingMore.
        addDisposable(
            loadProgramsEvents
                .doOnNext { showLoadingForChannel(it.channel) }
                .mapChannelStream()
                .switchMap { interactor.programs(it).map { programs -> it to programs } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    { (channelWithTimeFrame, newPrograms) ->
                        if (isDifferentChannel(channelWithTimeFrame.channel)) {
                            view?.let { setPrograms(it, newPrograms) }
                        } else {
                            view?.appendPrograms(newPrograms)
                        }

                        // Stored after the list changes so the next selection is compared against
                        // this one.
                        view?.setCurrentChannelWithTimeFrame(channelWithTimeFrame)
                    },
                    { handleError(it) }))

        addDisposable(
            hideEpgEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { view?.showErrorMessage(it) },
                    onNext = { view?.hideEpg() }))

        // Each click runs interactor.buyPackage on the io scheduler, is tagged with the channel
        // list source and a statistic, then opens the main activity on the main thread.
        addDisposable(
            view?.buyPackageClicks()
                ?.observeOn(Schedulers.io())
                ?.flatMapSingle { interactor.buyPackage() }
                ?.withSource(log, BuyPackageSource.CHANNEL_LIST)
                ?.reportEachStatistic(log, StatisticEvent("buyPackageOnEpgBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    { routing.showMainActivity() },
                    { ErrorHandler.handle(it, view) }))

        addDisposable(
            view?.programClicks()
                ?.subscribeObservableDefault(
                    { routing.openProgram(it) },
                    { ErrorHandler.handle(it, view) }))

        // EpgEvent values are only consumed here; errors are logged quietly rather than shown.
        addDisposable(
            ServiceLocator.listen(EpgEvent::class.java)
                .subscribeBy(
                    onError = { ErrorHandler.logQuietly(it) },
                    onNext = { it.consume() }))
    }

    private fun setPrograms(view: TvEpgBarView?, programs: List<EpgProgram2>) =
            view?.setPrograms(programs)

    /**
     * Also true when the view is null or has no current selection, because null never equals a
     * channel.
     */
    private fun isDifferentChannel(channel: Channel) =
        view?.currentChannelWithTimeFrame()?.channel != channel

    // A detached view or another channel needs a full reload instead of loading more programs.
    private fun shouldReloadPrograms(channel: Channel) =
        view?.isAttached() == false || isDifferentChannel(channel)

    private fun showLoadingForChannel(channel: Channel) {
        if (shouldReloadPrograms(channel)) {
            view?.showLoading()
        } else {
            view?.showLoadingMore()
        }
    }

    // Tells the channel list about the selected channel before its programs are loaded.
    private fun Observable<ChannelWithTimeFrame>.mapChannelStream() =
            observeOn(Schedulers.io())
            .flatMapSingle { ServiceLocator.withPresenter(it, ChannelListPresenter::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (channelWithTimeFrame, presenter) ->
                presenter.onChannelSelected(channelWithTimeFrame.channel)
            }
            .map { (channelWithTimeFrame, _) -> channelWithTimeFrame }

    /**
     * Joins the shown programs with the new ones and keeps the first copy of each equal program,
     * e.g. [p1, p2] plus [p2, p3] gives [p1, p2, p3]; does nothing on a null view.
     */
    private fun TvEpgBarView?.appendPrograms(newPrograms: List<EpgProgram2>) =
        this?.run {
            setPrograms(programs()
                .toMutableList()
                .apply { addAll(newPrograms) }
                .distinct()
                .toList())
        }
}
