/*
 * Wires a day-tab screen to timeline presenters and to the search sheet. Each day-tab selection is
 * logged as a statistic and repeats of the same day are dropped. The matching TimelinePresenter is
 * then resolved and shifted by the day's offset. Each refreshRequests emission opens the search
 * bottom sheet through the routing. Errors from either stream go to handleErrorInView.
 */
package soldatix

import app.core.handleErrorInView
import app.core.recordNextWithBlock
import app.logging2.LoggerHub
import base.BasePresenter
import io.reactivex.SingleSource
import pl.wp.qualano.data.entity.DayItem
import app.view2.Presenter
import logger.event.BaseStatistic
import logger.event.CustomEventStatistic
import timeline.TimelinePresenter
import common.TvInteractor
import pl.wp.qualano.util.subscribeObservableDefault
import app.core.presenterEventSingleOrError

class SoldaTixPresenter(
        dummyInteractor: TvInteractor,
        routing: SearchBottomSheetRouter,
        log: LoggerHub
) : BasePresenter<SoldaTixView, TvInteractor, SearchBottomSheetRouter>(dummyInteractor, routing), Presenter<SoldaTixView> {

    private val logger: LoggerHub = log

    override fun attachView(view: SoldaTixView?) {
        super.attachView(view)
        // distinctUntilChanged comes after logging, so every tap is recorded even when it does not
        // shift the timeline. A failed presenter lookup ends this stream through the error
        // callback.
        view
                ?.dayTabSelections
                ?.recordNextWithBlock(logger, ::mapTabClickEvent)
                ?.distinctUntilChanged()
                ?.flatMapSingle(::resolveDayScreen)
                ?.subscribeObservableDefault(::applyDayOffset, { error -> handleTabError(view, error) })
                .apply(::addDisposable)

        view
                ?.refreshRequests
                ?.subscribeObservableDefault({ openSearch(this, it) }, { error -> handleSearchError(view, error) })
                .apply(::addDisposable)
    }

    private companion object {

        /**
         * For example, a day named Today yields an epgChannelListTabClick event with day = Today.
         */
        private fun mapTabClickEvent(item: DayItem): BaseStatistic {
            return CustomEventStatistic(
                    "epgChannelListTabClick",
                    mapOf("day" to item.name)
            )
        }

        private fun resolveDayScreen(item: DayItem): SingleSource<Pair<DayItem, TimelinePresenter>> {
            return item.presenterEventSingleOrError(
                    TimelinePresenter::class.java
            )
        }

        /**
         * The pair is ordered (day, presenter), as resolveDayScreen produces it.
         */
        private fun applyDayOffset(pair: Pair<DayItem, TimelinePresenter>) {
            val presenter = pair.second
            val item = pair.first
            presenter.shiftDate(item.offsetInDays)
        }

        private fun handleTabError(view: SoldaTixView?, error: Throwable) {
            error.handleErrorInView(view)
        }

        /**
         * The companion has no instance, so the presenter is passed in to reach its routing.
         */
        private fun openSearch(presenter: SoldaTixPresenter, unit: Unit) {
            presenter.routing.openSearchBottomSheet()
        }

        private fun handleSearchError(view: SoldaTixView?, error: Throwable) {
            error.handleErrorInView(view)
        }

    }

}
