/*
 * Tracks a screen view under the given screen name each time the attached view reports that it has
 * become visible, and ignores hidden events.
 */
package pl.wp.qualano.viper.selection

import io.reactivex.schedulers.Schedulers

import base.BasePresenter

import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.subscribeObservableDefault

import logging.Logger

import helpers.StatisticsTracker

class SelectionPresenterForStatistics(
    private val screenName: String,
    log: Logger
) : BasePresenter<SelectionContract.View>(log) {

    override fun attachView(view: SelectionContract.View?) {
        view?.run {
            // The subscription joins the presenter's disposables, so it ends when they are
            // disposed; a null view subscribes to nothing, and subscribing to the events happens
            // on the io scheduler.
            addDisposable(
                screenVisibilityEvents()
                    .filter { it.isVisible }
                    .subscribeOn(Schedulers.io())
                    .subscribeObservableDefault({ _: ScreenVisibilityEvent -> StatisticsTracker.trackScreen(log, screenName) })
            )
        }
    }
}
