/*
 * Drives the program guide screen: attachView connects the view's refresh, retry and program-click
 * streams, plus a channel subject, to Rx pipelines whose disposables are all passed to
 * addDisposable. A channel selection arrives through channelWithTimeFrameSubject, from
 * selectChannelWithTimeFrame or from a refresh click. Each selection sets the loading state, is
 * passed to the ChannelListPresenter as the preview channel, and then loads programs on the io
 * scheduler. The results either replace the listed programs when the channel changed or are
 * appended to them. Both subjects are PublishSubjects, so any values pushed before attachView
 * subscribes are lost.
 */
package program.guide

import app.core.handleError as handleErrorTop
import app.core.handleErrorInView
import app.core.logError as logErrorTop
import app.core.presenterEventSingleOrError
import app.core.recordActionOnNext
import app.core.reportError
import app.logging2.LoggerHub
import app.model.ChannelWithTimeFrame
import app.model.Program
import app.utils.logBuyPackage
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logger.event.CustomEventStatistic
import main.startup.MainStartupPresenter
import pl.wp.qualano.util.getFirstPresenterMaybe
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import base.BasePresenter

class EpgPresenter(
    interactor: ProgramGuideInteractor,
    routing: ProgramGuideRouter,
    private val log: LoggerHub
) : BasePresenter<ProgramGuideView, ProgramGuideInteractor, ProgramGuideRouter>(interactor, routing), Presenter<ProgramGuideView> {

    private val channelWithTimeFrameSubject = PublishSubject.create<ChannelWithTimeFrame>()
    private val refreshSubject = PublishSubject.create<Any>()

    override fun attachView(attachingView: ProgramGuideView) {
        super.attachView(attachingView)

        // Calls triggerSecond on a TvSyncPresenter if one is found; the Completable carries no
        // value, so only errors need handling.
        addDisposable(notifyTvSynchronizationPresenterThatEpgPresenterHasBeenAttached().subscribeBy(
                onError = {
                    it.handleErrorInView(view)
                }))


        // A refresh click re-emits the view's current frame shifted to the next day, and the
        // filter drops clicks while the view holds no frame. The channel stays the same, so the
        // next day's programs are appended to those already shown.
        view?.onRefreshClicked()
            ?.filter { view?.getChannelWithTimeFrame() != null }
            ?.map { view!!.getChannelWithTimeFrame()!!.shiftToNextDay() }
            ?.subscribeObservableDefault(
                { channelWithTimeFrameSubject.onNext(it) },
                { it.handleErrorInView(view) }
            ).let { addDisposable(it) }

        val channelObservable = channelWithTimeFrameSubject
            .doOnNext { updateChannelView(it.channel) }

        // switchMap drops a program request that is still running when a newer selection arrives,
        // so only the latest selection's programs reach the view.
        addDisposable(
            channelObservable.observeChannelWithTimeFrame()
                .switchMap { channelWithTimeFrame ->
                    interactor.getProgramsForChannel(channelWithTimeFrame)
                        .map { programs -> Pair(channelWithTimeFrame, programs) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    { (channelWithTimeFrame, programs) ->
                        if (isChannelDifferent(channelWithTimeFrame.channel)) {
                            view?.replacePrograms(programs)
                        } else {
                            view?.appendPrograms(programs)
                        }

                        view?.showChannel(channelWithTimeFrame)
                    },
                    { handleError(it) }))

        addDisposable(
            refreshSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { view?.showError(it) },
                    onNext = { view?.hideLoading() } )
        )
        // Retry clicks fetch user details on the io scheduler and log a buy-package event with
        // source CHANNEL_LIST and a custom statistic. Routing back then happens on the main
        // thread.
        view?.onRetryClicks()
                ?.observeOn(Schedulers.io())
                ?.flatMapSingle { interactor.getUserDetails() }
                ?.logBuyPackage(log, BuyPackageSource.CHANNEL_LIST)
                ?.recordActionOnNext(
                        log,
                        CustomEventStatistic("buyPackageOnEpgBtnClick")
                )
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                        { routing.goBack() },
                        { it.handleErrorInView(view) }
                )
                .let { addDisposable(it) }

        view?.onProgramClicked()
                ?.subscribeObservableDefault(
                    { routing.openProgramDetails(it) },
                    { it.handleErrorInView(view) }
            ).let { addDisposable(it) }

        // If a MainStartupPresenter is found, it is asked to try playing the start channel; errors
        // are only logged.
        getFirstPresenterMaybe(MainStartupPresenter::class.java)
            .subscribeBy(
                onSuccess = { it.onTryPlayStartChannel() },
                onError = { it.logErrorTop() }
            )
            .let { addDisposable(it) }
    }

    // Passes each channel to the channel list presenter before continuing with the channel itself
    fun Observable<ChannelWithTimeFrame>.observeChannelWithTimeFrame(): Observable<ChannelWithTimeFrame> =
        observeOn(Schedulers.io())
            .flatMapSingle { it.presenterEventSingleOrError(ChannelListPresenter::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (channelWithTimeFrame, presenter) -> presenter.setPreviewChannel(channelWithTimeFrame.channel) }
            .map { it.first }

    /**
     * While programs are on screen, errors go through handleErrorInView. With none shown,
     * showErrorInView handles the error, reports it and passes it to showError.
     */
    fun handleError(throwable: Throwable) {
        if (view?.hasPrograms() == true) {
            throwable.handleErrorInView(view)
        } else {
            throwable.showErrorInView()
        }
    }

    /**
     * Returns null when there is no view.
     */
    fun ProgramGuideView?.replacePrograms(newPrograms: List<Program>) = this?.showPrograms(newPrograms)

    // Adds the new programs to the shown ones, dropping duplicates
    fun ProgramGuideView?.appendPrograms(newPrograms: List<Program>) = this?.let {
        val programs = it.getPrograms().toMutableList()

        programs.addAll(newPrograms)
        // distinct uses Program equality and keeps the first occurrence, so entries already on
        // screen keep their positions.
        it.showPrograms(programs.distinct().toList())
    }

    fun isChannelDifferent(newChannel: Channel) =
        view?.getChannelWithTimeFrame()?.channel != newChannel

    /**
     * Re-selecting the channel already shown while programs are listed leads to showEmptyState. An
     * empty list or a different channel leads to showLoading.
     */
    fun updateChannelView(channel: Channel) {
        if (shouldUpdateChannel(channel)) {
            view?.showLoading()
        } else {
            view?.showEmptyState()
        }
    }

    /**
     * With no view, hasPrograms() == false evaluates to false, but isChannelDifferent compares
     * null with the channel and returns true. So the result is true.
     */
    fun shouldUpdateChannel(channel: Channel) =
        view?.hasPrograms() == false || isChannelDifferent(channel)

    fun selectChannelWithTimeFrame(channelWithTimeFrame: ChannelWithTimeFrame) {
        channelWithTimeFrameSubject.onNext(channelWithTimeFrame)
    }

    /**
     * The only subscriber of refreshSubject hides the loading indicator on the main thread.
     */
    fun refresh() {
        refreshSubject.onNext(Unit)
    }

    private fun Throwable.showErrorInView() {
        handleErrorTop()
        reportError()
        view?.showError(this)
    }

    /**
     * If no TvSyncPresenter is emitted, triggerSecond is skipped and the Completable still
     * completes.
     */
    fun notifyTvSynchronizationPresenterThatEpgPresenterHasBeenAttached(): Completable =
            getFirstPresenterMaybe(TvSyncPresenter::class.java)
                    .doOnSuccess { it.triggerSecond() }
                    .ignoreElement()
}
