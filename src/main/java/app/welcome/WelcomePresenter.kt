/*
 * Presenter for the welcome screen that wires three click streams and one config fetch on attach.
 * Each click hops to the io scheduler to record a fixed statistic, then returns to the main thread
 * to route: sign-up opens registration, sign-in opens login, and try mode opens the main screen
 * and then finishes the welcome view. The config is fetched on io, and the promo is shown only
 * when tryModeEnabled is set. All four subscriptions are added as disposables, and their errors go
 * to the view's error handling.
 */
package app.welcome

import base.BasePresenter
import app.logging2.LoggerHub
import app.view2.Presenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logger.event.CustomEventStatistic
import app.core.handleErrorInView
import app.core.recordFixedStatisticOnNext

class WelcomePresenter(
    routing: WelcomeRouting2,
    interactor: RemoteConfigSource,
    private val log: LoggerHub

) : BasePresenter<WelcomeView, RemoteConfigSource, WelcomeRouting2>(interactor, routing),
    Presenter<WelcomeView> {

    override fun attachView(view: WelcomeView) {
        super.attachView(view)
        // The second observeOn moves routing and view calls back to the main thread after
        // statistic recording on io.
        val signUpClicks = view.signUpClicks()
            .observeOn(Schedulers.io())
            .recordFixedStatisticOnNext(log, CustomEventStatistic("welcomeSignUpBtnClick"))
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(signUpClicks.subscribeBy(
            onError = { it.handleErrorInView(view) },
            onNext = { routing.openRegistration() }
        ))

        val signInClicks = view.signInClicks()
            .observeOn(Schedulers.io())
            .recordFixedStatisticOnNext(log, CustomEventStatistic("welcomeSignInBtnClick"))
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(signInClicks.subscribeBy(
            onError = { it.handleErrorInView(view) },
            onNext = { routing.openLogin() }
        ))

        val tryModeClicks = view.tryModeClicks()
            .observeOn(Schedulers.io())
            .recordFixedStatisticOnNext(log, CustomEventStatistic("welcomeTryModeBtnClick"))
            .observeOn(AndroidSchedulers.mainThread())
        // openMainScreen runs before finishWelcome, so the next screen is started before the
        // welcome view closes.
        addDisposable(tryModeClicks.subscribeBy(
            onError = { it.handleErrorInView(view) },
            onNext = {
                routing.openMainScreen()
                view.finishWelcome()
            }
        ))

        // subscribeOn puts the fetch itself on io; the click streams only switch threads after
        // emission.
        val config = interactor.observeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // When tryModeEnabled is false, the view is left untouched.
        addDisposable(config.subscribeBy(
            onError = { it.handleErrorInView(view) },
            onSuccess = { if (it.tryModeEnabled) view.showPromo() }
        ))
    }
}
