/*
 * Keeps an HTTP session alive by scheduling refreshes while the view is attached. A refresh or
 * session request waits for a user with no pending changes from the single UserChangesPresenter.
 * It then asks the interactor for an update and schedules the next refresh from the new expiry
 * time. Each scheduled round waits until either a welcome signal arrives or the user shows
 * changes, and then the session is refreshed. An UnexpectedResponseException sends the app to the
 * welcome screen.
 */
package pl.wp.qualano.viper.main.http_session

import an.HttpSessionInteractor
import an.HttpSessionRouter
import bf.User
import base.BasePresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.NoSuchElementException
import org.joda.time.DateTime
import pl.wp.qualano.exception.UnexpectedResponseException
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.flatMapCompletableItems
import pl.wp.qualano.util.switchMapToSingle
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import s6.ServiceLocator
import pl.wp.qualano.util.ErrorHandler
import vh.minutesToMillis
import vh.recoverWhen
import wm.HttpSessionView

class HttpSessionPresenter(
    interactor: HttpSessionInteractor,
    routing: HttpSessionRouter
) : BasePresenter<HttpSessionView, HttpSessionInteractor, HttpSessionRouter>(interactor, routing) {

    /**
     * Items pushed here reach the chain only once attachView has subscribed; earlier items are not
     * replayed.
     */
    val sessionRequests = PublishSubject.create<Unit>()

    private val welcomeSignals = PublishSubject.create<Unit>()

    private val refreshRequests = PublishSubject.create<Unit>()

    /**
     * Rebuilt on every access: looks up the one UserChangesPresenter and streams its users on the
     * io scheduler. A failed lookup surfaces as a NoSuchElementException naming the class.
     */
    private val userChanges: Observable<User>
        get() = ServiceLocator.getInstance()
                .getPresenters(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext {
                    NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
                }
                .flatMapObservable(UserChangesPresenter::userChanges)
                .observeOn(Schedulers.io())

    /**
     * Completes on the first user that has changes and skips users without them.
     */
    private val hasAnyChanges: Completable
        get() = userChanges
                .filter(User::hasChanges)
                .firstOrError()
                .ignoreElement()

    /**
     * Completes on the first welcome signal, whether it comes from the router or from
     * notifyWelcomeSignal.
     */
    private val waitForWelcome: Completable
        get() = Observable.merge(
                routing.welcomeSignalStream(),
                welcomeSignals
        )
                .observeOn(Schedulers.io())
                .firstOrError()
                .ignoreElement()

    fun requestSessionRefresh() {
        refreshRequests.onNext(Unit)
    }

    fun notifyWelcomeSignal() {
        welcomeSignals.onNext(Unit)
    }

    override fun attachView(attachingView: HttpSessionView) {
        super.attachView(attachingView)

        // Each trigger waits for the first user with no changes before requesting the update, so
        // an update never starts while changes are pending.
        Observable.merge(refreshRequests, sessionRequests.cache())
                .observeOn(Schedulers.io())
                .flatMapSingle {
                    userChanges
                            .filter { !it.hasChanges() }
                            .firstOrError()
                }
                .flatMapSingle { interactor.requestUpdate() }
                // refresh halfway to expiry, but not sooner than five minutes
                .map { session ->
                    val now = DateTime.now().millis
                    (session.expiresAt - now) / 2
                }
                .map {
                    // Example: 40 minutes left gives 20; 6 minutes left gives 3, which is raised
                    // to 5; an already expired session gives a negative value, which is also
                    // raised to 5.
                    it.coerceAtLeast(5.minutesToMillis())
                }
                .switchMapToSingle { interval ->
                    interactor.scheduleRefresh(interval)
                            .andThen(Completable.ambArray(
                                    waitForWelcome,
                                    hasAnyChanges
                              )
                            )
                }
                .recoverWhen(
                        predicate = { it is UnexpectedResponseException },
                        onError = {
                            ServiceLocator.getInstance()
                                    .getPresenters(UserChangesPresenter::class.java)
                                    .singleOrError()
                                    .onErrorResumeNext {
                                        NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
                                    }
                                    .doOnSuccess(UserChangesPresenter::showWelcomeScreen)
                                    .ignoreElement()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete {
                                        routing.showWelcomeScreen()
                                    }
                        }
                )
                .flatMapCompletableItems {
                    interactor.refreshSession()
                }
                .subscribeBy(onError = ErrorHandler::logError)
                .let(::addDisposable)

    }

}
