/*
 * Presenter for a TV program details screen that subscribes to three of the view's event streams
 * on attach and keeps each subscription through addDisposable. Fetch requests load the program and
 * render it, button clicks are reported as a statistic and then routed to a channel, and channel
 * selections are routed to playback. Errors on every stream go to handleError with the stored
 * context.
 */
package pl.wp.qualano.viper.androidtv.details

import android.content.Context
import errors.handleError
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import pl.wp.qualano.util.reportEachStatistic
import base.BasePresenter
import statistics.Statistic
import tvdetails.TvDetailsInteractor
import tvdetails.TvDetailsRouting
import tvdetails.TvDetailsView

class TvDetailsPresenter(
    interactor: TvDetailsInteractor,
    routing: TvDetailsRouting,
    private val log: Logger,
    private val context: Context
) : BasePresenter<TvDetailsView, TvDetailsInteractor, TvDetailsRouting>(interactor, routing) {

    override fun attachView(view: TvDetailsView?) {
        super.attachView(view)
        // view!! throws if attachView receives null; each fetch event starts one loadDetails call
        // using the programId read at that moment.
        addDisposable(view!!.fetchDetailsEvent
                .flatMapSingle { interactor.loadDetails(view.programId) }
                .subscribeBy(onError = { handleError(it, context) }, onNext = view::showProgram))
        // Each click passes through reportEachStatistic before it reaches routing.
        addDisposable(view.showProgramEvents
                .reportEachStatistic(log, Statistic("programTvDetailsScreenBtnClick"))
                .subscribeBy(onError = { handleError(it, context) }, onNext = routing::openChannel))
        addDisposable(view.channelSelectEvents
                .subscribeBy(onError = { handleError(it, context) }, onNext = routing::playChannel))
    }
}
