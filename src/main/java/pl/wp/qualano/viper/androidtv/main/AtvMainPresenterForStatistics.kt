/*
 * Sends the statistics event "wyszukaj_kanal" through Statistics.logEvent for search clicks
 * emitted by the main view.
 */
package pl.wp.qualano.viper.androidtv.main

import atvmain.AtvMainView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import mvp.BasePresenter
import pl.wp.qualano.util.subscribeObservableDefault
import statistics.Statistics

/**
 * Prezenter widoku głównego.
 */
class AtvMainPresenterForStatistics(log: Logger) : BasePresenter<AtvMainView>(log) {

    override fun attachView(view: AtvMainView?) {
        // With a null view nothing is subscribed; subscribeOn picks the subscription thread and
        // observeOn moves the logging callback to the main thread.
        view?.searchClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribeObservableDefault({ Statistics.logEvent(logger, "wyszukaj_kanal") })
    }
}
