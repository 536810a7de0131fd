/*
 * Drives the TV login screen. When a view attaches, it requests a login code at once and again on
 * each login click, shows progress, and fetches the code on one scheduler before showing its label
 * and value on another. Each code starts a verification chain that polls until the code is
 * confirmed, and switchMap drops the previous verification when a newer code arrives. Success
 * opens the main screen and ends the login, while retry clicks go to the router.
 */
package pl.wp.qualano.viper.androidtv.login

import consent.GdprConfig
import contract.LoginInteractor
import contract.LoginRouting
import contract.LoginView
import events.UserLoginEvent
import g9.o_2
import java.util.concurrent.TimeUnit
import locator.ServiceLocator
import logging.Logger
import loginstatistics.CodeLoginErrorStatistic
import loginstatistics.CodeLoginSuccessStatistic
import model.LoginResult
import app.model.User
import pl.wp.qualano.exception.CodeNotVerifiedException
import pl.wp.qualano.logger.firebase.FirebaseLogger
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.logEachEvent
import pl.wp.qualano.util.logErrorsExcept
import pl.wp.qualano.util.logNextWithStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter
import rx.RxFactory
import statistics.LoginCodeStatistic
import tools.ErrorHandler

/**
 * Presenter for TV login screen.
 */
class TvLoginPresenter(
    interactor: LoginInteractor,
    routing: LoginRouting,
    private val logger: Logger
) : BasePresenter<LoginView, LoginInteractor, LoginRouting>(interactor, routing) {

    override fun attachView(view: LoginView?) {
        super.attachView(view)

        // Initial flow with login code
        addDisposable(
            o_2.merge(RxFactory.just(Unit), this.view?.loginClicks())
                .doOnNext { this.view?.showProgress() }
                .observeOn(ga.a_2.c())
                .switchMapSingle { interactor.getLoginCode() }
                .observeOn(j9.a_2.a())
                .doOnNext { loginCode -> this.view?.showCode(loginCode.label(), loginCode.code()) }
                .switchMap { loginCode -> startVerification(loginCode.code()) }
                .observeOn(j9.a_2.a())
                .subscribeObservableDefault(
                    {
                        routing.openMainScreen()
                        routing.finishLogin()
                    },
                    {
                        ErrorHandler.log(it)
                        this.view?.showError()
                    }
                )
        )

        // Subscription for "Retry" action
        addDisposable(
            this.view?.retryClicks()?.subscribeObservableDefault(
                {
                    routing.retryLogin()
                },
                {
                    ErrorHandler.show(it, this.view)
                }
            )
        )
    }

    private fun startVerification(code: String): o_2<User> {
        // The timer emits once after 15 seconds, and retry resubscribes from the timer whenever
        // the error is CodeNotVerifiedException. An unconfirmed code is therefore tried again
        // every 15 seconds (about 15 s, 30 s, 45 s), while any other error ends the chain. That
        // exception is also excluded from the error statistics, so these polls are not counted as
        // login errors.
        return o_2.timer(15, TimeUnit.SECONDS)
            .observeOn(ga.a_2.c())
            .switchMapSingle {
                // The UserChangesPresenter is looked up from the service locator on every attempt,
                // and the same code goes to its loginWithCode and to performLogin.
                ServiceLocator.getInstance()
                    .get(UserChangesPresenter::class.java)
                    .firstElement()
                    .p { it.loginWithCode(code) }
                    .H(interactor.performLogin(code))
            }
            .addLoginTracking()
            .logNextWithStatistic(logger) { LoginCodeStatistic(LoginMethod.CODE) }
            .logEachEvent(logger) { CodeLoginSuccessStatistic(LoginMethod.CODE) }
            .logErrorsExcept(
                logger,
                listOf(CodeNotVerifiedException::class)
            ) { CodeLoginErrorStatistic(it, LoginMethod.CODE) }
            .flatMapCompletableToItem { user -> user.loginResult().applyGdpr() }
            .retry { error -> error is CodeNotVerifiedException }
    }

    /**
     * Returns null when the result has no consent timestamp, which makes applyGdpr return null and
     * skip applying a config; otherwise the event's factory config is copied with the timestamp as
     * a Long.
     */
    private fun LoginResult.gdprConfig(): GdprConfig? =
        consentTimestamp()?.let { timestamp ->
            gdprEvent().configFactory().copy(timestamp = timestamp.toLong())
        }

    /**
     * An accepted result maps to USER_LOGIN_ACCEPT; any other result maps to USER_LOGIN_REJECT.
     */
    private fun LoginResult.gdprEvent(): GdprEvent =
        takeIf { isAccepted }?.let { GdprEvent.USER_LOGIN_ACCEPT } ?: GdprEvent.USER_LOGIN_REJECT

    private fun LoginResult.applyGdpr(): g9.a_2? =
        gdprConfig()?.let {
            // Failures while applying the config are logged through ErrorHandler.
            interactor.applyGdprConfig(it)
                .p { error -> ErrorHandler.log(error) }
                .y()
        }

    private fun o_2<User>.addLoginTracking(): o_2<User> =
        doOnNext {
            // Each login event carries the user's id and token with a false flag and goes only to
            // the Firebase and SmartLook loggers.
            logger.logEvent(
                UserLoginEvent(
                    it.id(),
                    it.token(),
                    false
                ),
                listOf(FirebaseLogger::class, SmartLookLogger::class)
            )
        }
}
