/*
 * Schedules the package-selection dialog at the time carried by each DistractUser. onDistractUser
 * feeds a stream that turns the DistractUser into a remaining delay and builds a dialog signal
 * from it. When that signal emits, full screen is switched off and then the dialog is shown. A
 * null DistractUser, or any non-freemium user reported by the UserChangesPresenter, pushes a
 * dismiss signal instead.
 */
package app.player3

import base.BasePresenter
import app.core.handleErrorInView
import app.model.DistractUser
import app.model.User2
import app.view2.Presenter
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import je.ServiceLocator
import common.TvInteractor
import org.joda.time.DateTime
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import java.util.concurrent.TimeUnit

class UserDistractionPresenter(
    interactor: TvInteractor,
    routing: SelectPackageRouting
) : BasePresenter<FullScreenView, TvInteractor, SelectPackageRouting>(
    interactor, routing
), Presenter<FullScreenView> {

    private val distractUserSubject = io.reactivex.subjects.a_2.f<DistractUser>()
    private val dismissSubject = PublishSubject.create<Unit>()

    override fun attachView(attachingView: FullScreenView) {
        super.attachView(attachingView)

        // switchMapMaybe drops the dialog signal still pending for an older DistractUser whenever
        // a newer one arrives, so only the latest schedule can show the dialog.
        var stream: Observable<Long> =
            distractUserSubject
                .observeOn(ll.a_2.c())
                .map { computeTimeToShow(it) }
                .switchMapMaybe { createDialogSignal(it) }
                .observeOn(al.a_2.a())

        // ── leave full screen before the dialog is shown
        stream = stream.applyFullScreenReset()

        // The full-screen reset is a doOnNext upstream, so for each emission it runs just before
        // showDialog. An error goes to the view and ends this stream, so later DistractUsers are
        // not scheduled.
        stream.subscribeBy(
            onError = { handleDialogError(it) },
            onNext = { showDialog(it) }
        ).let(::addDisposable)

        // firstElement takes only the first UserChangesPresenter found and then follows that
        // presenter's user stream.
        observeUserChanges()
            .observeOn(ll.a_2.c())
            .filter { isNotFreemium(it) }
            .subscribe { onNonFreemiumUser(it) }
            .let(::addDisposable)
    }

    fun <T> Observable<T>.applyFullScreenReset(): Observable<T> =
        doOnNext { exitFullScreen() }

    fun currentTimeMillis() = DateTime.now().millis

    fun hasSelectedPackage() = routing().isPackageSelected()

    fun onDistractUser(distractUser: DistractUser?) {
        if (distractUser != null)
            distractUserSubject.onNext(distractUser) else dismissDialog()
    }

    /**
     * If its distraction time has already passed, the value is re-emitted with the time moved
     * forward; otherwise it is re-emitted unchanged. Example: time 1000, now 1500,
     * showNextAfterMillis 600 gives a new time of 2100.
     */
    fun rescheduleDistraction() =
        distractUserSubject.h()?.let {
            distractUserSubject.onNext(
                if (it.distractionTimeInMillis <= currentTimeMillis())
                    it.copy(distractionTimeInMillis = currentTimeMillis() + it.showNextAfterMillis)
                else it
            )
        }

    fun dismissDialog() = dismissSubject.onNext(Unit)

    private fun exitFullScreen() {
        // Switches only when the view reports full screen. With no view attached, nothing happens.
        if (view()?.isFullScreen() == true)
            view()?.setFullScreenState(FullScreenState.OFF)
    }

    /**
     * The delay is floored at zero. Example: a time of 5000 with now at 3000 gives 2000 ms, while
     * a time of 1000 gives 0, so the dialog signal starts at once.
     */
    private fun computeTimeToShow(distractUser: DistractUser) =
        Math.max(distractUser.distractionTimeInMillis - currentTimeMillis(), 0L)

    private fun createDialogSignal(timeToShowDialog: Long): MaybeSource<Long> =
        Maybe.timer(timeToShowDialog, TimeUnit.MILLISECONDS)
            .J(dismissSubject.firstElement())

    private fun handleDialogError(it: Throwable) = it.handleErrorInView(view())

    private fun showDialog(l: Long) = routing().showSelectPackageDialog()

    private fun onNonFreemiumUser(user: User2) = dismissDialog()

    private fun observeUserChanges(): Observable<User2> = ServiceLocator.getInstance()
        .observePresenter(UserChangesPresenter::class.java)
        .firstElement()
        .flatMapObservable { mapToUserChanges(it) }

    private companion object {
        fun isNotFreemium(it: User2) = !it.isFreemium

        fun mapToUserChanges(it: UserChangesPresenter): ObservableSource<User2> = it.userChangesStream()
    }
}
