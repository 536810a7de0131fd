/*
 * Drives a timeline screen's date and time pickers. attachView links the view's request streams
 * and two internal subjects to the view's show methods. Times come from constants, the rounded
 * current time, pushTime or modifyTime's bounded arithmetic, and date choices are forwarded to
 * EpgPresenter. Each subscription sends its errors to handleErrorInView.
 */
package timeline

import base.BasePresenter
import app.clock2.CurrentTimePresenter
import app.core.handleErrorInView
import app.core.hoursToMillis
import app.core.presenterSingleOrError
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import app.epg.EpgPresenter
import app.timing.EIGHT_HOURS
import app.timing.TWENTY_HOURS
import app.timing.roundedCurrentTime
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import ki.EpgProgramListRouting
import common.TvInteractor
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class TimelinePresenter(
    interactor: TvInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<TimelineView, TvInteractor, EpgProgramListRouting>(interactor, routing), Presenter<TimelineView> {

    /**
     * A PublishSubject keeps no value, so dates sent by shiftDate before attachView subscribes are
     * dropped. A date equal to the previous one is filtered out.
     */
    private val dateSubject: PublishSubject<LocalDate> = PublishSubject.create()

    /**
     * Fed by pushTime and behaves like dateSubject. Each distinct time triggers both showTime and
     * notifyTimeSelected.
     */
    private val timeSubject: PublishSubject<LocalTime> = PublishSubject.create()

    override fun attachView(attachingView: TimelineView?) {
        super.attachView(attachingView)

        // On attach, asks the CurrentTimePresenter to emitReload. Only an error is acted on.
        addDisposable(
                observeEpgSynchronization()
                        .subscribeBy(
                                onError = { throwable ->
                                    throwable.handleErrorInView(view)
                                }
                        )
        )

        // Skips a reselected date. An error from selectDate's lookup ends this subscription.
        val onSelectedDateSubscription = view?.observeSelectedDate()
                ?.distinctUntilChanged()
                ?.flatMapCompletable { date ->
                    selectDate(date)
                }
                ?.subscribeCompletableDefault({ throwable ->
                    throwable.handleErrorInView(view)
                })

        addDisposable(onSelectedDateSubscription)

        // These requests only call showTime, unlike pushTime, which also calls notifyTimeSelected.
        val timeObservable = Observable.merge(
                view?.observeStartTimeRequests()?.map {
                    EIGHT_HOURS
                },
                view?.observeEndTimeRequests()?.map {
                    TWENTY_HOURS
                },
                view?.observeNowRequests()?.map {
                    // Evaluated inside the lambda, so each now request takes the value at that
                    // moment.
                    roundedCurrentTime
                }
        )

        addDisposable(
                timeObservable?.subscribeObservableDefault(
                        { localTime ->
                            view?.showTime(localTime)
                        },
                        { throwable ->
                            throwable.handleErrorInView(view)
                        }
                )
        )

        addDisposable(
                dateSubject.distinctUntilChanged().subscribeObservableDefault(
                        { localDate ->
                            view?.showDate(localDate)
                        },
                        { throwable ->
                            throwable.handleErrorInView(view)
                        }
                )
        )

        addDisposable(
                timeSubject.distinctUntilChanged().subscribeBy(
                        onError = { throwable ->
                            throwable.handleErrorInView(view)
                        },
                        onNext = { localTime ->
                            view?.showTime(localTime)
                            view?.notifyTimeSelected()
                        }
                )
        )
    }

    /**
     * Results outside one day are dropped rather than wrapped. For example, 23:30 plus 01:00 gives
     * 84,600,000 + 3,600,000 = 88,200,000 ms, which is past the bound, so the shown time stays as
     * it was.
     */
    fun modifyTime(modifyBy: LocalTime, decrease: Boolean = false) {
        view?.let {
            val currentTime = it.getCurrentTime().millisOfDay
            val modifiedTime = currentTime + getTimeDelta(modifyBy, decrease)
            val localTime: LocalTime? = if (isValidMillisOfDay(modifiedTime)) {
                millisOfDayToTime(modifiedTime)
            } else {
                null
            }
            localTime?.let {
                view?.showTime(it)
            }
        }
    }

    /**
     * modifyTime passes the millisecond-of-day count only after isValidMillisOfDay accepts it.
     */
    fun millisOfDayToTime(millisOfDay: Int) = LocalTime.fromMillisOfDay(millisOfDay.toLong())

    /**
     * The upper bound of 24 hours is exclusive, so only times within a single day pass.
     */
    fun isValidMillisOfDay(millisOfDay: Int): Boolean = millisOfDay in 0 until 24.hoursToMillis()

    /**
     * Uses the offset's millisOfDay as a length. For 00:15 this is 900,000, or -900,000 when
     * decrease is set.
     */
    fun getTimeDelta(time: LocalTime, decrease: Boolean): Int =
            if (decrease) {
                -time.millisOfDay
            } else {
                time.millisOfDay
            }

    /**
     * Completes once setSelectedDate has run on the presenter that was found. ignoreElement
     * discards that presenter.
     */
    fun selectDate(selectedDate: DateTime): Completable =
            presenterSingleOrError(EpgPresenter::class.java)
                    .doOnSuccess { it.setSelectedDate(selectedDate) }
                    .ignoreElement()

    fun observeEpgSynchronization(): Completable =
            presenterSingleOrError(CurrentTimePresenter::class.java)
                    .doOnSuccess { it.emitReload() }
                    .ignoreElement()

    /**
     * The offset counts from today, not from the last shown date, so calling shiftDate(1) twice
     * yields the same date and the second call is filtered out.
     */
    fun shiftDate(offsetFromNowInDays: Int) {
        dateSubject.onNext(
                LocalDate.now().plusDays(offsetFromNowInDays)
        )
    }

    fun pushTime(time: LocalTime) {
        timeSubject.onNext(time)
    }
}
