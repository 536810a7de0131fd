/*
 * Presenter for the EPG screen. Day-tab clicks are logged as statistics and passed to
 * EpgTimelinePresenter to select that day's offset. Refresh clicks trigger routing.refreshEpg.
 * Errors are shown in the view.
 */
package pl.wp.qualano.viper.epg

import base.BasePresenter
import common.showErrorMessage
import common.zipWithPresenter
import epgcontract.EpgRouting
import epgcontract.EpgView
import ki.TvRegisterInteractor
import logging.Logger
import pl.wp.qualano.util.reportEachBlockStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.epg_timeline.EpgTimelinePresenter
import statistic.StatisticEvent

class EpgPresenter(
    dummyInteractor: TvRegisterInteractor,
    routing: EpgRouting,
    private val log: Logger,
) : BasePresenter<EpgView, TvRegisterInteractor, EpgRouting>(
    dummyInteractor,
    routing
) {

    override fun attachView(view: EpgView?) {
        super.attachView(view)
        // Reporting comes before distinctUntilChanged, so every click is logged but only a change
        // of day reaches the timeline; clicking the same day twice logs two events and selects it
        // once.
        addDisposable(view?.dayItemClicks()
            ?.reportEachBlockStatistic(log) { StatisticEvent("epgChannelListTabClick", mapOf("day" to it.name)) }
            ?.distinctUntilChanged()
            ?.flatMapSingle { it.zipWithPresenter(EpgTimelinePresenter::class.java) }
            ?.subscribeObservableDefault(
                onNext = { (dayItem, presenter) -> presenter.selectDateOffset(dayItem.offsetInDays) },
                onError = { it.showErrorMessage(view) }
            ))
        addDisposable(view?.refreshClicks()
            ?.subscribeObservableDefault(
                onNext = { routing.refreshEpg() },
                onError = { it.showErrorMessage(view) }
            ))
    }
}
