package app.tvlogin

import app.analytics6.AnalyticsLogger
import extension.toObservable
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
import registry.PresenterRegistry
import analytics.LoginStatistic
import app.model.User
import app.model.UserAgreements
import util.ErrorUtil
import util.flatMapCompletableKeepingValue
import util.logFacebookStatistic
import util.logHuaweiErrorStatistic
import util.logHuaweiStatistic
import util.subscribeWithErrorHandling
import xk.o_2
import java.util.concurrent.TimeUnit

class TvLoginPresenter(
        interactor: LoginPresenter,
        routing: TvLoginView,
        private val log: LoggerHub
) : BasePresenter<TvLoginScreen, LoginPresenter, TvLoginView>(
        interactor,
        routing
) {
    /**
     * Two subscriptions: the code-login loop and register requests. Both are tied to the view's
     * lifetime through addSubscription.
     */
    override fun attachView(attachingView: TvLoginScreen) {
        super.attachView(attachingView)
        //requesting a new code emits a value to the observable and restarts this stream
        addSubscription(
                o_2.merge(
                        Unit.toObservable(),
                        view?.observeLoginCodeRequests()
                )
                        .doOnNext {
                            // Runs for the initial Unit too, so progress shows before the first
                            // code is fetched.
                            view?.showProgress()
                        }
                        .observeOn(ll.a_2.c())
                        .switchMapSingle { interactor.loginCode }
                        .observeOn(al.a_2.a())
                        .doOnNext { code ->
                            view?.showLoginCode(code.link, code.code)
                        }
                        .switchMap { code -> waitForCodeLogin(code.code) }
                        .observeOn(al.a_2.a())
                        .subscribeWithErrorHandling(
                                { _ ->
                                    view?.hideLoading()
                                    // Login succeeded: the progress view is dismissed before
                                    // routing to the main screen.
                                    routing.showLoading()
                                },
                                { throwable ->
                                    ErrorUtil.logError(throwable)
                                    // Any error other than an unverified code ends the stream, so
                                    // only a new code request starts polling again.
                                    view?.showLoginError()
                                }
                        )
        )
        // Each register request hands over to the registration screen.
        addSubscription(
                view?.observeRegisterRequests()?.subscribeWithErrorHandling(
                        { _ -> routing.hideLoading() },
                        { throwable -> ErrorUtil.handleErrorInView(throwable, view) }
                )
        )
    }

    /**
     * Only the analytics and Smartlook loggers receive the login event; other loggers in the hub
     * skip it.
     */
    fun o_2<User>.reportLoginStatisticToFirebaseAndSmartlook(): o_2<User> =
            doOnNext { user ->
                log.logEvent(
                        LoginStatistic(user.id, user.userName, false),
                        listOf(AnalyticsLogger::class, SmartLookLogger::class)
                )
            }

    //checks the login every 15 seconds until the code is verified
    fun waitForCodeLogin(code: String): o_2<User> =
            o_2.timer(15L, TimeUnit.SECONDS)
                    .observeOn(ll.a_2.c())
                    .switchMapSingle {
                        // The user-change presenter may not be registered yet, so the first one to
                        // appear is awaited before logging in; only then is the user refreshed
                        // from the code.
                        PresenterRegistry.getInstance()
                                .observe(UserChangesPresenter::class.java)
                                .firstElement()
                                .q { presenter -> presenter.loginWithCode(code) }
                                .I(interactor.updateUserWhenLoginSuccess(code))
                    }
                    .reportLoginStatisticToFirebaseAndSmartlook()
                    .logFacebookStatistic(log) { LoginFacebookStatistic(LoginMethod.CODE) }
                    .logHuaweiStatistic(log) { LoginHuaweiStatistic(LoginMethod.CODE) }
                    .logHuaweiErrorStatistic(log, listOf(CodeNotVerifiedException::class)) { error ->
                        LoginHuaweiErrorStatistic(error, LoginMethod.CODE)
                    }
                    .flatMapCompletableKeepingValue { user -> saveAgreements(user.agreements) }
                    .retry { error -> error is CodeNotVerifiedException }

    /**
     * Agreements with no acceptance time give null, so nothing about consent is stored for them.
     */
    fun UserAgreements.toGdprConfig(): GdprConfig? =
            acceptanceTime?.let {
                // The config built for the accept or reject event is stamped with the server's
                // acceptance time rather than the time the config was built.
                toGdprEvent().configFactory.invoke().copy(timestamp = it)
            }

    fun UserAgreements.toGdprEvent(): GdprEvent =
            if (accepted) GdprEvent.USER_LOGIN_ACCEPT else GdprEvent.USER_LOGIN_REJECT

    /**
     * Returns null when there is nothing to save. Errors from saving are logged and then
     * swallowed, so a failed save never stops the login.
     */
    fun saveAgreements(agreements: UserAgreements): xk.a_2? =
            agreements.toGdprConfig()
                    ?.let { interactor.saveGdprConfig(it) }
                    ?.r { error -> ErrorUtil.logError(error) }
                    ?.C()
}
