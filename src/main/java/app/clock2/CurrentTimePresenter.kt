/*
 * Pushes the current local time to the timeline presenter each time a refresh signal and a reload
 * signal have both arrived. Zip pairs the nth refresh with the nth reload. For example, three
 * refreshes and one reload give one update, and the other two refreshes wait for later reloads.
 * After attachView, each pair looks up the TimelinePresenter through presenterSingleOrError. On
 * success, LocalTime.now() is passed to its pushTime.
 */
package app.clock2

import base.BasePresenter
import app.core.presenterSingleOrError
import app.view2.Presenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import ki.EpgProgramListRouting
import common.TvInteractor
import org.joda.time.LocalTime
import pl.wp.qualano.viper.main.MainScreenView
import timeline.TimelinePresenter

class CurrentTimePresenter(
    dummyInteractor: TvInteractor,
    dummyRouting: EpgProgramListRouting
) : BasePresenter<MainScreenView, TvInteractor, EpgProgramListRouting>(
    dummyInteractor, dummyRouting
), Presenter<MainScreenView> {

    /**
     * These are BehaviorSubjects, so a signal sent before attachView is not lost. Only the latest
     * one per subject is replayed when zip subscribes, so two refreshes before attach count as
     * one.
     */
    private val refreshSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    private val reloadSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    // Emits once for every pair of refresh and reload signals
    private val combinedSignal: Observable<Any> = Observable.zip(
        refreshSubject, reloadSubject,
        ::combineSignals
    )

    override fun attachView(attachingView: MainScreenView) {
        super.attachView(attachingView)
        // flatMapSingle starts one lookup per paired signal and lets lookups overlap. The
        // subscription is handed to addDisposable.
        addDisposable(combinedSignal.flatMapSingle { loadCurrentTime(this, it) }.subscribe())
    }

    fun emitRefresh() {
        refreshSubject.onNext(Unit)
    }

    fun emitReload() {
        reloadSubject.onNext(Unit)
    }

    fun createTimeSingle(): Single<TimelinePresenter> {
        return presenterSingleOrError(TimelinePresenter::class.java)
            .doOnSuccess { setCurrentTime(it) }
    }

    private companion object {
        fun combineSignals(refresh: Any, reload: Any) = Unit

        fun loadCurrentTime(presenter: CurrentTimePresenter, signal: Any): SingleSource<TimelinePresenter> = presenter.createTimeSingle()

        fun setCurrentTime(presenter: TimelinePresenter) {
            // The time is read when the lookup succeeds, not when the signals arrived.
            val time = LocalTime.now()
            presenter.pushTime(time)
        }
    }
}
