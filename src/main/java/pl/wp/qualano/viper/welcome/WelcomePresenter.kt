/*
 * Connects the welcome screen's sign-up, sign-in and try-mode click streams and a remote-config
 * check to navigation. Each click stream has its own statistic event passed to
 * reportEachStatistic, and each subscription is handed to disposeOnDestroyView.
 */
package pl.wp.qualano.viper.welcome

import pl.wp.qualano.util.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.Logger
import pl.wp.qualano.util.reportEachStatistic
import base.BasePresenter
import statistics.StatisticEvent
import welcomescreen.WelcomeInteractor
import welcomescreen.WelcomeRouting
import welcomescreen.WelcomeView

class WelcomePresenter(
    routing: WelcomeRouting,
    interactor: WelcomeInteractor,
    private val log: Logger
) : BasePresenter<WelcomeView, WelcomeInteractor, WelcomeRouting>(interactor, routing) {

    override fun attachView(view: WelcomeView) {
        super.attachView(view)

        // The first observeOn moves the click handling, including the statistic reporting, onto
        // io; the second returns to the main thread for the router call.
        reportEachStatistic(view.signUpClicks.observeOn(Schedulers.io()), log, StatisticEvent("welcomeSignUpBtnClick")).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            ErrorHandler.handleError(it, view)

        }, onNext = { router.openSignUp() }).disposeOnDestroyView()

        reportEachStatistic(view.signInClicks.observeOn(Schedulers.io()), log, StatisticEvent("welcomeSignInBtnClick")).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            ErrorHandler.handleError(it, view)

        }, onNext = { router.openSignIn() }).disposeOnDestroyView()

        // Only this path also calls finishOnboarding after routing; sign-up and sign-in just open
        // their screens.
        reportEachStatistic(view.tryClicks.observeOn(Schedulers.io()), log, StatisticEvent("welcomeTryModeBtnClick")).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            ErrorHandler.handleError(it, view)

        }, onNext = {
            router.openTryMode()
            view.finishOnboarding()
        }).disposeOnDestroyView()

        // The config is fetched on io and handled on the main thread because the success branch
        // may show a dialog; when isTvModeEnabled is false nothing happens.
        interactor.getRemoteConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            ErrorHandler.handleError(it, view)

        }, onSuccess = {
            if (it.isTvModeEnabled) {
                view.showRemoteConfigDialog()
            }
        }).disposeOnDestroyView()
    }
}
