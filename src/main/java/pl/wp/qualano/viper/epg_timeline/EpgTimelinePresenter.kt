/*
 * Presenter for the program-guide timeline, which wires every stream when a view attaches and
 * registers each one with addDisposable. On attach it starts an EPG synchronization and forwards
 * each newly selected date to the channel-list presenter. It maps the view's start, end and
 * default-time events to fixed times from EpgTimeLimits. selectDateOffset and selectTime push
 * values into PublishSubjects that update the view, but such subjects don't replay, so calls made
 * before attachView are lost. modifyTime writes to the view directly.
 */
package pl.wp.qualano.viper.epg_timeline

import base.BasePresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.epg_channel_list.EpgChannelListPresenter
import sync.EpgSynchronizer
import time.EpgTimeLimits
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import pl.wp.qualano.util.ErrorHandler
import utils.ServiceLocator
import utils.hourLimit
import views.EpgTimelineView

class EpgTimelinePresenter(
    interactor: TvRegisterInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<EpgTimelineView, TvRegisterInteractor, EpgProgramListRouting>(interactor, routing) {

    private val changeDateSubject = PublishSubject.create<LocalDate>()
    private val changeTimeSubject = PublishSubject.create<LocalTime>()

    override fun attachView(view: EpgTimelineView) {
        super.attachView(view)

        notifySynchronization()
                .subscribeBy(onError = { ErrorHandler.reportError(it, currentView) })
                .let(this::addDisposable)

        // distinctUntilChanged means picking the same date again triggers no new sync. Each
        // distinct date starts its own syncChannelList Completable, and an error ends the stream
        // after it is reported.
        currentView?.observeSelectedDate()
            ?.distinctUntilChanged()
            ?.flatMapCompletable(this::syncChannelList)
            ?.subscribeCompletableDefault({ ErrorHandler.reportError(it, currentView) })
            .let(this::addDisposable)

        // Each event's own value is discarded: the start, end and default-time events become
        // startOfDay, endOfDay or defaultTime, and that time is set on the view.
        Observable.merge(
            currentView?.observeStartTime()?.map { EpgTimeLimits.startOfDay() },
            currentView?.observeEndTime()?.map { EpgTimeLimits.endOfDay() },
            currentView?.observeDefaultTime()?.map { EpgTimeLimits.defaultTime() }
        )
                ?.subscribeObservableDefault({ currentView?.setTime(it) }) { ErrorHandler.reportError(it, currentView) }
                .let(this::addDisposable)

        // Two selectDateOffset calls with the same offset on the same day emit one date, so
        // setDate runs only once.
        changeDateSubject
                .distinctUntilChanged()
                .subscribeObservableDefault({ currentView?.setDate(it) }) { ErrorHandler.reportError(it, currentView) }
                .let(this::addDisposable)

        // Sets the time before scrolling, so the scroll starts only once the new time is in place.
        // Deduplication compares with the last value selected here, not with the view's time.
        changeTimeSubject
                .distinctUntilChanged()
                .subscribeBy(
                        onError = { ErrorHandler.reportError(it, currentView) },
                        onNext = { time ->
                            currentView?.setTime(time)
                            currentView?.scrollToCurrentTime()
                        }
                )
                .let(this::addDisposable)
    }

    fun selectDateOffset(offset: Int) {
        changeDateSubject.onNext(LocalDate.now().o(offset))
    }

    fun selectTime(time: LocalTime) {
        changeTimeSubject.onNext(time)
    }

    /**
     * Bypasses changeTimeSubject, so it neither scrolls nor updates the last value that the time
     * stream deduplicates against. A later selectTime equal to the previous selection is therefore
     * ignored even if this method has moved the view's time. A sum outside the range checked by
     * isValidHour is dropped silently.
     */
    fun modifyTime(modifyBy: LocalTime, negate: Boolean = false) {
        currentView?.apply {
            val time = currentTime().m() + modifyBy.toSignedMinutes(negate)

            if (time.isValidHour()) {
                currentView?.setTime(time.asHour)
            }
        }
    }

    private val Int.asHour: LocalTime
        get() = LocalTime.g(this)

    /**
     * With negate set, the same LocalTime step moves the time backward.
     */
    private fun LocalTime.toSignedMinutes(negate: Boolean): Int {
        val value = m()
        return if (negate) -value else value
    }

    // Accepts only values within one day
    private fun Int.isValidHour(): Boolean = this >= 0 && this < hourLimit(24)

    /**
     * Looks up EpgChannelListPresenter through ServiceLocator and passes the selected date to
     * onDateSelected. The returned Completable is awaited by flatMapCompletable in attachView.
     */
    private fun syncChannelList(time: DateTime): Completable {
        return ServiceLocator.find(EpgChannelListPresenter::class.java)
                .p { it.onDateSelected(time) }
                .z()
    }

    /**
     * Resolves EpgSynchronizer through ServiceLocator and starts synchronize. A failure reaches
     * ErrorHandler.reportError through the subscription in attachView.
     */
    private fun notifySynchronization(): Completable {
        return ServiceLocator.find(EpgSynchronizer::class.java)
                .p { it.synchronize() }
                .z()
    }

}
