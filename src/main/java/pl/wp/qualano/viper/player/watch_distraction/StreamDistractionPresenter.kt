/*
 * Shows a distraction dialog over a stream at the time stored in the latest pushed DistractUser.
 * Each pushed value becomes a delay, and a timer waits out that delay. When it fires, full screen
 * is switched off and the dialog is routed on the main thread. A newer push replaces the waiting
 * timer. A dismiss signal cancels it; the signal comes from a null push, an explicit call, or a
 * change to a non-guest user. Subscriptions are only made in attachView, but the BehaviorSubject
 * replays the latest push made before that.
 */
package pl.wp.qualano.viper.player.watch_distraction

import pl.wp.qualano.util.ErrorHandler
import distraction.StreamDistractionRouting
import distraction.StreamDistractionView
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import locator.ServiceLocator
import model.DistractUser
import model.User
import ki.TvRegisterInteractor
import mvp.BasePresenter
import org.joda.time.DateTime
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

class StreamDistractionPresenter(
    interactor: TvRegisterInteractor,
    routing: StreamDistractionRouting,
) : BasePresenter<StreamDistractionView, TvRegisterInteractor, StreamDistractionRouting>(interactor, routing) {

    /**
     * Holds the latest DistractUser so postponeDistractUser can read it back and a later
     * subscriber still receives it.
     */
    private val distractUserSubject = BehaviorSubject.create<DistractUser>()
    /**
     * Not replayed: a dismiss emitted while no timer is waiting has no effect on timers started
     * afterwards.
     */
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun attachView(attachingView: StreamDistractionView) {
        super.attachView(attachingView)
        val distractionTimerEvents: Observable<Long> = distractUserSubject
            .observeOn(Schedulers.io())
            .map { distractUser -> (distractUser.timestamp - currentTimeMillis()).coerceAtLeast(0L) }
            .switchMapMaybe { timeToShowDialog ->
                Maybe.timer(timeToShowDialog, TimeUnit.MILLISECONDS).takeUntil(dismissSubject.firstElement())
            }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            distractionTimerEvents.resetFullScreenOnEmit().subscribeBy(
                onError = { ErrorHandler.handleError(it, view) },
                onNext = { routing.showDistractDialog() },
            )
        )
        // Any change to a non-guest user cancels a waiting dialog.
        addDisposable(userChangesEvents()
            .observeOn(Schedulers.io())
            .filter { it.isGuest().not() }
            .subscribe { emitDismissSignal() }
        )
    }

    fun pushDistractUser(distractUser: DistractUser?) {
        distractUser?.let {
            distractUserSubject.onNext(it)
        } ?: run { emitDismissSignal() }
    }

    /**
     * Returns null if nothing was pushed yet. A due entry is rescheduled duration ms from now,
     * e.g. duration 60000 moves it one minute ahead. A future entry is re-pushed unchanged, which
     * restarts its timer for the same time.
     */
    fun postponeDistractUser(): Unit? = distractUserSubject.value?.let { distractUser ->
        distractUserSubject.onNext(
            if (distractUser.timestamp <= currentTimeMillis()) {
                distractUser.copy(
                    timestamp = currentTimeMillis() + distractUser.duration,
                )
            } else {
                distractUser
            }
        )
    }

    fun emitDismissSignal(): Unit = dismissSubject.onNext(Unit)

    private fun <T> Observable<T>.resetFullScreenOnEmit(): Observable<T> = doOnNext {
        if (view?.isFullScreen() == true) {
            view?.setFullScreenState(FullScreenState.OFF)
        }
    }

    private fun currentTimeMillis() = DateTime.now().millis

    /**
     * Follows the user changes of the first UserChangesPresenter the locator gives; if it gives
     * none, the stream completes without events.
     */
    private fun userChangesEvents(): Observable<User> =
        ServiceLocator.getInstance()
            .presentersOf(UserChangesPresenter::class.java)
            .firstElement()
            .flatMapObservable { it.observeUserChanges() }

    fun isDistractDialogShown(): Boolean = routing.isDistractDialogShown()
}
