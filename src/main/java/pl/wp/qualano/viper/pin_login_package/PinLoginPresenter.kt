/*
 * Connects the PIN login view's streams to login, navigation and button state, and logs each
 * attempt's outcome as a statistic. attachView records the start time and builds three
 * subscriptions. Close and finish clicks end the screen, six-character PIN submissions run a token
 * fetch and login while toggling the loading state, and text length decides whether the login
 * button is enabled. logAttempt shares the attempt counter and start time across all logged
 * outcomes.
 */
package pl.wp.qualano.viper.pin_login_package

import app.analytics6.AnalyticsLogger
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import app.logging2.LoggerHub
import org.joda.time.DateTime
import pinlogin.PinLoginInteractor
import pinlogin.PinLoginRouting
import pinlogin.PinLoginView
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.logger.statistic.PinLoginAttemptStatistic
import app.view2.Presenter
import app.core.doOnNextOrError
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.util.subscribeObservableDefault

/**
 * Presenter of the PIN login screen.
 *
 * @param interactor Interactor performing the PIN login.
 * @param routing Routing of the PIN login screen.
 */
class PinLoginPresenter(
    interactor: PinLoginInteractor,
    routing: PinLoginRouting,
    private val log: LoggerHub
) : BasePresenter<PinLoginView, PinLoginInteractor, PinLoginRouting>(interactor, routing),
    Presenter<PinLoginView> {

    /**
     * Set in attachView, and every logged attempt measures its duration from this instant, not
     * from the moment of submission.
     */
    private var startTimeInMillis = 0L
    private var attemptNumber = 0

    /**
     * Both defaults are evaluated on each call. attempt pre-increments the counter, so the first
     * log reports 1 and the second 2. The duration is now minus the start, so a start of 10000 and
     * a now of 13500 give 3500.
     */
    private fun logAttempt(
        pinLoginStatus: PinLoginAttemptStatistic.PinLoginStatus,
        attempt: Int = ++attemptNumber,
        operationTimeInMillis: Long = DateTime.now().minus(startTimeInMillis).millis
    ) {
        log.dispatchStatistic(
            statistic = PinLoginAttemptStatistic(
                pinLoginStatus,
                attempt,
                operationTimeInMillis
            ),
            with = listOf(AnalyticsLogger::class)
        )
    }

    /**
     * Called when a view is attached. Defines connections to data sources and listeners.
     */
    override fun attachView(view: PinLoginView) {
        super.attachView(view)

        startTimeInMillis = DateTime.now().millis

        // The CANCELLED log sits before the merge so only close clicks are logged, while both
        // close and finish clicks finish the screen.
        addDisposable(
            view.closeButtonClicks()
                // make logging close click first
                .doOnNext { logAttempt(PinLoginAttemptStatistic.PinLoginStatus.CANCELLED) }
                .mergeWith(view.finishButtonClicks())
                .subscribeBy(onNext = {
                    routing.finishScreen()
                }, onError = {
                    it.handleErrorInView(view)
                })
        )

        // Button clicks and Done actions are merged, and anything not exactly six characters is
        // dropped without feedback. The rest is upper-cased, so "ab12cd" becomes "AB12CD", before
        // the loading state and the token request.
        addDisposable(
            view.pinLoginButtonClicks()
                .mergeWith(
                    view.pinEntryDoneSubject()
                )
                .filter { it.length == 6 }
                .map { it.uppercase(Locale.getDefault()) }
                .doOnNext { view.showLoading() }
                .flatMapSingle {
                    routing.verificationToken()
                        .pairSingleOrErrorWithEvent(it)
                }
                .flatMapCompletableToItem { interactor.loginUsingPin(it.first, it.second) }
                .logPinLoginAttemptStatistic()
                .doOnNextOrError { view.hideLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    onNext = { view.showLoginSuccess() },
                    onError = { view.showPinError() }
                )
        )

        // Exactly six characters enable the button, and any other length, including an empty
        // field, disables it.
        addDisposable(
            view.pinTextChangeEvents()
                .map { it.length }
                .subscribeObservableDefault(
                    onNext = {
                        when (it) {
                            6 -> view.enableLoginButton()
                            else -> view.disableLoginButton()
                        }
                    },
                    onError = {
                        it.handleErrorInView(view)
                    }
                )
        )
    }

    /**
     * Chooses the failure status by error code: ApiException code 361 logs FAILED_WRONG_RECAPTCHA,
     * 3085 logs FAILED_WRONG_CODE, and any other error logs FAILED_UNKNOWN. Each emitted item logs
     * SUCCESS.
     */
    private fun Observable<*>.logPinLoginAttemptStatistic(): Observable<*> {
        return this.doOnError {
            if (it is ApiException && it.errorCode.toInt() == 361)
                logAttempt(PinLoginAttemptStatistic.PinLoginStatus.FAILED_WRONG_RECAPTCHA)
            else if (it is ApiException && it.errorCode.toInt() == 3085)
                logAttempt(PinLoginAttemptStatistic.PinLoginStatus.FAILED_WRONG_CODE)
            else
                logAttempt(PinLoginAttemptStatistic.PinLoginStatus.FAILED_UNKNOWN)
        }.doOnNext {
            logAttempt(PinLoginAttemptStatistic.PinLoginStatus.SUCCESS)
        }
    }
}
