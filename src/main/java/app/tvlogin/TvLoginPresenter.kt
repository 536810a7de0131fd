/*
 * Runs the TV code login. On attach it fetches a login code, shows its URL and code, then polls
 * every 15 seconds until the code is verified, and it starts over whenever the view asks for a
 * retry. A successful login reports statistics, saves the user's GDPR agreements and calls
 * routing.showLoading. A second stream calls routing.hideLoading for each code request from the
 * view. Both streams are registered through addSubscription.
 */
package app.tvlogin

import app.analytics6.AnalyticsLogger
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.logError
import app.core.recordErrorStatistic
import app.core.recordNextMetric
import app.core.recordNextStatistic
import logger.event.register.LoginFacebookStatistic
import app.gdpr2.GdprConfig
import app.statistics2.LoginHuaweiErrorStatistic
import app.statistics2.LoginHuaweiStatistic
import app.logging2.LoggerHub
import pl.wp.qualano.exception.CodeNotVerifiedException
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import analytics.LoginStatistic
import app.model.User
import app.model.UserAgreements
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.util.subscribeObservableDefault
import java.util.concurrent.TimeUnit

class TvLoginPresenter(
        interactor: LoginPresenter,
        routing: TvLoginView,
        private val log: LoggerHub
) : BasePresenter<TvLoginScreen, LoginPresenter, TvLoginView>(
        interactor,
        routing
) {
    override fun attachView(attachingView: TvLoginScreen) {
        super.attachView(attachingView)
        //requesting a new code emits a value to the observable and restarts this stream
        addSubscription(
                Observable.merge(
                        Observable.just(Unit),
                        view?.observeRetries()
                )
                        .doOnNext {
                            // Progress shows for the first emission and for each retry, before the
                            // code request moves to the io scheduler.
                            view?.showProgress()
                        }
                        .observeOn(Schedulers.io())
                        .switchMap {
                            // switchMap drops the previous code and its polling when a retry
                            // arrives, so only the newest code is polled.
                            interactor.getLoginCode().toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { code ->
                                        view?.showLoginCode(code.url, code.code)
                                    }
                                    .switchMap { code -> waitForCodeLogin(code.code) }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError { throwable ->
                                        throwable.logError()
                                        // Fetch and polling errors are shown here and then
                                        // swallowed by onErrorResumeNext. This keeps the outer
                                        // stream subscribed, so a later retry can start again.
                                        view?.showLoginError()
                                    }
                                    .onErrorResumeNext(Observable.empty<User>())
                        }
                        .subscribeObservableDefault(
                                { _ ->
                                    view?.hideLoading()
                                    // Runs for each user the polling emits: it hides the view's
                                    // loading, then hands over to routing.showLoading.
                                    routing.showLoading()
                                },
                                { throwable ->
                                    throwable.logError()
                                    // Any error other than an unverified code ends the attempt, so
                                    // only a new code request starts polling again.
                                    view?.showLoginError()
                                }
                        )
        )
        // Each login code request the view emits calls routing.hideLoading. Errors go to
        // handleErrorInView.
        addSubscription(
                view?.observeLoginCodeRequests()?.subscribeObservableDefault(
                        { _ -> routing.hideLoading() },
                        { throwable -> throwable.handleErrorInView(view) }
                )
        )
    }

    /**
     * Sends one LoginStatistic per emitted user, built from its premium flag and subscriptions
     * with false as the third argument, only to the AnalyticsLogger and SmartLookLogger targets.
     */
    fun Observable<User>.reportLoginStatisticToFirebaseAndSmartlook(): Observable<User> =
            doOnNext { user ->
                log.dispatchStatistic(
                        LoginStatistic(user.isPremium, user.subscriptions, false),
                        listOf(AnalyticsLogger::class, SmartLookLogger::class)
                )
            }

    //checks the login every 15 seconds until the code is verified
    fun waitForCodeLogin(code: String): Observable<User> =
            Observable.timer(15L, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .switchMapSingle {
                        // The UserChangesPresenter from the Moviper bus logs in with the code
                        // first. If none is registered, firstElement is empty and
                        // flatMapCompletable completes at once, so interactor.loginWithCode still
                        // runs. The timer emits once. The retry below resubscribes the whole chain
                        // on CodeNotVerifiedException, which restarts the 15-second wait; any
                        // other error reaches the caller.
                        Moviper.getInstance()
                                .getPresenters(UserChangesPresenter::class.java)
                                .firstElement()
                                .flatMapCompletable { presenter -> presenter.loginWithCode(code) }
                                .andThen(interactor.loginWithCode(code))
                    }
                    .reportLoginStatisticToFirebaseAndSmartlook()
                    .recordNextMetric(log) { LoginFacebookStatistic(LoginMethod.CODE) }
                    .recordNextStatistic(log) { LoginHuaweiStatistic(LoginMethod.CODE) }
                    .recordErrorStatistic(log, listOf(CodeNotVerifiedException::class)) { error ->
                        LoginHuaweiErrorStatistic(error, LoginMethod.CODE)
                    }
                    .flatMapCompletableToItem { user -> saveAgreements(user.userAgreements) }
                    .retry { error -> error is CodeNotVerifiedException }

    fun UserAgreements.toGdprConfig(): GdprConfig? =
            agreementsUpdateTimeInMillis?.let {
                // Yields null when the agreements have no update time. Otherwise the config from
                // the event's factory takes that time as its decision time, so an update time of
                // 1000 gives decisionTimeInMillis 1000.
                toGdprEvent().configFactory.invoke().copy(decisionTimeInMillis = it)
            }

    /**
     * A full agreement maps to USER_LOGIN_ACCEPT; a partial or absent one maps to
     * USER_LOGIN_REJECT.
     */
    fun UserAgreements.toGdprEvent(): GdprEvent =
            if (isAgreedFully) GdprEvent.USER_LOGIN_ACCEPT else GdprEvent.USER_LOGIN_REJECT

    /**
     * Returns null when there is no config to save. A failed save is logged and turned into
     * completion, so consent storage cannot fail the login stream.
     */
    fun saveAgreements(agreements: UserAgreements): Completable? =
            agreements.toGdprConfig()
                    ?.let { interactor.saveGdprConfig(it) }
                    ?.doOnError { error -> error.logError() }
                    ?.onErrorComplete()
}
