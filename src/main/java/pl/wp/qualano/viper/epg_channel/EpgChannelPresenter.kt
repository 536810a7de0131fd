/*
 * Drives the EPG channel details screen once a view attaches. It loads the channel's programs
 * through the interactor, converts the selected date into a day offset measured against the clock,
 * and closes the screen through routing on close clicks. It also logs day-tab selections as
 * analytics events.
 */
package pl.wp.qualano.viper.epg_channel

import analytics.AnalyticsEvent
import epgchannel.EpgChannelInteractor
import epgchannel.EpgChannelRouting
import epgchannel.EpgChannelView
import helpers.DateTimeProvider
import helpers.handle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Days
import pl.wp.qualano.util.justOrEmpty
import pl.wp.qualano.util.reportEachBlockStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import base.BasePresenter

/**
 * Presenter of the EPG channel details screen.
 *
 */
class EpgChannelPresenter(
    interactor: EpgChannelInteractor,
    routing: EpgChannelRouting,
    private val log: Logger
) : BasePresenter<EpgChannelView, EpgChannelInteractor, EpgChannelRouting>(
    interactor, routing
) {

    /**
     * toDayOffset reads this provider on every selected date, so each offset is counted from
     * whatever time it returns at that moment.
     */
    private var clock: DateTimeProvider = DateTimeProvider.Default

    override fun attachView(attachingView: EpgChannelView) {
        super.attachView(attachingView)

        // Program results move to the main thread before showChannel touches the view. A failed
        // load is passed to handle and then closes the screen.
        view?.channelId
            .justOrEmpty()
            .flatMap { interactor.programsFor(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    handle(it, view)
                    routing.close()
                },
                onNext = {
                    view?.showChannel(it)
                }
            ).addTo()

        // This chain has no observeOn, so setDayOffset runs on the thread selectedDay emits on.
        // For example, tomorrow's date gives an offset of 1.
        view?.selectedDay
            .justOrEmpty()
            .map { it.toDayOffset() }
            .subscribeBy(
                onError = { handle(it, view) },
                onNext = { view?.setDayOffset(it) }
            ).addTo()

        view?.closeClicks()
            ?.subscribeObservableDefault(
                onNext = { routing.close() },
                onError = { handle(it, view) }
            ).addTo()

        // The channel id is read at the moment of selection and paired with the day item, so the
        // event carries both values.
        view?.dayItemSelections()
            ?.map { it to view?.channelId }
            ?.reportEachBlockStatistic(log) {
                AnalyticsEvent(
                    name = "epgChannelDetailsTabClick",
                    params = mapOf(
                        "channelId" to it.second,
                        "day" to it.first.name
                    )
                )
            }?.subscribeObservableDefault(
                onError = { handle(it, view) }
            ).addTo()
    }

    /**
     * Counts calendar days from today, so a date one day ahead gives 1 and today gives 0, also
     * across a year boundary: Jan 1 seen on Dec 31 gives 1.
     */
    private fun DateTime.toDayOffset() = Days.daysBetween(clock.now().toLocalDate(), toLocalDate()).days
}
