/*
 * Drives the channel screen. On attach it wires four view streams into disposables: loading the
 * channel, preselecting a day, reacting to day changes and logging tab clicks. Each chain reads
 * its values from the view at attach time, so the view's properties must be ready before
 * attachView runs. Errors from each chain are shown in the view, and a failed channel load also
 * closes the screen through the routing.
 */
package epgchannel

import app.core.NowProvider
import app.core.handleErrorInView
import app.core.justOrEmpty
import pl.wp.qualano.util.subscribeObservableDefault
import app.logging2.LoggerHub
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import logger.event.CustomEventStatistic
import org.joda.time.DateTime
import org.joda.time.Days
import pl.wp.qualano.data.entity.DayItem
import app.view2.Presenter
import base.BasePresenter

class EpgChannelPresenter(
    interactor: EpgChannelInteractor,
    routing: EpgChannelRouting,
    private val logger: LoggerHub
) : BasePresenter<EpgChannelView, EpgChannelInteractor, EpgChannelRouting>(interactor, routing),
    Presenter<EpgChannelView> {

    private var timeProvider: NowProvider = NowProvider

    override fun attachView(attachingView: EpgChannelView) {
        super.attachView(attachingView)

        // The channel id feeds the interactor, and results are moved to the main thread because
        // showEpgChannel touches the view.
        addDisposable(
            getView()?.channelId.justOrEmpty()
                .flatMap { getInteractor().getEpgChannel(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.handleErrorInView(getView())
                        getRouting().close()
                    },
                    onNext = {
                        getView()?.showEpgChannel(it)
                    }
                )
        )

        // Turns the start time into a day offset for selectDay. For example, a start time two days
        // after today selects offset 2, and one from yesterday selects -1.
        addDisposable(
            getView()?.initialDateTime.justOrEmpty()
                .map { dayIndexOf(it) }
                .subscribeBy(
                    onError = { it.handleErrorInView(getView()) },
                    onNext = { getView()?.selectDay(it) }
                )
        )

        addDisposable(
            getView()?.dayChangeEvents
                ?.subscribeObservableDefault(
                    onNext = { getRouting().close() },
                    onError = { it.handleErrorInView(getView()) }
                )
        )


        // Pairs each tab click with the channel id read at emission time. If no view is attached
        // by then, the id is null and is logged as -1.
        addDisposable(
            getView()?.dayItems
                ?.map { dayItem -> dayItem to getView()?.channelId }
                ?.doOnNext { pair: Pair<DayItem, Int?> ->
                    logger.publishStatistic(CustomEventStatistic(
                        eventName = "epgChannelDetailsTabClick",
                        attrs = mapOf(
                            "channelId" to (pair.second ?: -1),
                            "day" to pair.first.name
                        )
                    ))
                }
                ?.subscribeObservableDefault(onError = { it.handleErrorInView(getView()) })
        )

    }

    // Offset in days of the given date relative to the current day.
    private fun dayIndexOf(dateTime: DateTime) =
        Days.daysBetween(timeProvider.currentDate(), dateTime.toLocalDate()).days
}
