/*
 * Drives the login-selection screen: when a view attaches, it subscribes to each of the view's
 * click streams and turns them into interactor calls, analytics events and routing steps. Every
 * subscription goes through addDisposable. The Facebook and Google streams first wait for
 * routing's back-press Maybe, then get login bundles, log in through the interactor, apply GDPR
 * consent from the returned user, sync the email to monitoring and log the outcome. The one-login
 * stream checks availability, shows a loading state and opens a redirect URL, resetting the button
 * after a delay on failure.
 */
package selection

import io.reactivex.android.schedulers.AndroidSchedulers
import base.BasePresenter
import com.norrovio.lib.AmMonitoring
import app.statistics2.LoginHuaweiStatistic
import app.statistics2.RegistrationErrorStatistic
import app.statistics2.RegistrationHuaweiStatistic
import logger.event.CustomEventStatistic
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import app.core.recordErrorStatistic
import app.core.recordFixedStatisticOnNext
import app.core.trackCustomEvent
import app.core.trackScreenChange
import app.core.trackToRemoteLogger
import app.core.trackToSmartLook
import app.login.LoginView
import contract.SelectionInteractorContract
import pl.wp.qualano.util.subscribeObservable
import logger.event.register.LoginFacebookStatistic
import logger.event.register.RegistrationFacebookStatistic
import analytics.LoginStatistic
import analytics.RegistrationStatistic
import app.gdpr2.GdprConfig
import io.reactivex.schedulers.Schedulers
import app.logging2.LoggerHub
import bundle.LoginBundle
import app.view2.Presenter
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.selection.SelectionContract
import app.analytics3.AnalyticsEvent
import app.model.User
import app.model.UserAgreements
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * log and amMonitoring are public fields read by the pipelines below; interactor and routing go to
 * BasePresenter and are read back from it under the same names.
 */
abstract class SelectionPresenter(
        val log: LoggerHub,
        val amMonitoring: AmMonitoring,
        interactor: SelectionInteractorContract,
        routing: LoginView
) : BasePresenter<SelectionContract.View, SelectionInteractorContract, LoginView>(interactor, routing), Presenter<SelectionContract.View> {

    /**
     * The base attach runs first; every stream below is reached through view?., so with no view
     * the chain is null and addDisposable receives null.
     */
    override fun attachView(attachingView: SelectionContract.View) {
        super.attachView(attachingView)

        // Only the button is hidden here; the googleClicks subscription below is still made.
        if (routing.isPinLoginEnabled) {
            view?.hideGoogleButton()
        }

        // The pin-login flag follows the screen's intent once the terms are accepted (talkback
        // users) and goes with the flow's own sign-in screen.
        addDisposable(view?.authorizationClicks?.flatMapMaybe {
            // Each click waits on this Maybe; if it completes empty, flatMapMaybe emits nothing
            // and the click is dropped.
            routing.observeBackPress()
        }?.map { view?.shouldStartPinLogin ?: false }?.subscribeObservable({ route ->
            routing.navigateToPinLogin(route)
        }, { e ->
            e.handleErrorInView(view)
        }))

        // These clicks only store the view's current flag in routing, false when the view is gone;
        // nothing is navigated here.
        addDisposable(view?.otherSelectionClicks
                ?.map { view?.shouldStartPinLogin ?: false }
                ?.subscribeObservable({ shouldStartPinLogin ->
                    routing.setPinLoginRequired(shouldStartPinLogin)
                }, { e ->
                    e.handleErrorInView(view)
                }))

        // An error from any step ends this subscription and reaches handleErrorInView, so later
        // Facebook clicks go unhandled until the view attaches again.
        addDisposable(view?.facebookClicks?.flatMapMaybe {
            routing.observeBackPress()
        }
                ?.observeOn(Schedulers.computation())
                ?.recordFixedStatisticOnNext(log, CustomEventStatistic("loginFacebookBtnClick"))
                ?.flatMap { routing.getLoginBundleObservable() }
                ?.flatMapSingle { interactor.login(it).pairSingleOrErrorWithEvent(it) }
                ?.trackLoginFacebook()
                ?.applyUserGdprConfig()
                ?.map { (loginBundle, _) -> loginBundle }
                ?.doOnNext { loginBundle ->
                    amMonitoring.syncEmail(loginBundle.email)
                }
                ?.doOnNext {
                    // Runs only after the consent step has finished for this item.
                    log.trackToRemoteLogger(AnalyticsEvent.login(true))
                }
                ?.doOnError {
                    // Any upstream error lands here, including one from the bundle or the GDPR
                    // step, not only from interactor.login.
                    log.trackToRemoteLogger(AnalyticsEvent.login(false))
                }
                ?.recordErrorStatistic(log, statistic = {
                    RegistrationErrorStatistic(it, RegistrationMethod.FACEBOOK)
                })
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { view?.shouldStartPinLogin ?: false }
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                        { shouldStartPinLogin ->
                            // With the PIN login asked for, it opens after signing in; otherwise
                            // the main screen does.
                            if (shouldStartPinLogin) {
                                routing.showLoading()
                            } else {
                                routing.hideLoading()
                            }
                        },
                        { e ->
                            e.handleErrorInView(view)
                        }))

        // Unlike the Facebook stream, this one records neither the login or registration
        // statistics nor an error statistic; bundles come from observeLoginBundles, subscribed on
        // the main thread.
        addDisposable(view?.googleClicks?.flatMapMaybe {
            routing.observeBackPress()
        }
                ?.observeOn(Schedulers.computation())
                ?.recordFixedStatisticOnNext(log, CustomEventStatistic("loginGoogleBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.flatMapMaybe { routing.observeLoginBundles() }
                ?.observeOn(Schedulers.computation())
                ?.flatMapSingle { interactor.login(it).pairSingleOrErrorWithEvent(it) }
                ?.applyUserGdprConfig()
                ?.map { (loginBundle, _) -> loginBundle }
                ?.doOnNext { loginBundle ->
                    amMonitoring.syncEmail(loginBundle.email)
                }
                ?.doOnNext {
                    log.trackToRemoteLogger(AnalyticsEvent.login(true))
                }
                ?.doOnError {
                    log.trackToRemoteLogger(AnalyticsEvent.login(false))
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                        {
                            routing.hideLoading()
                        },
                        { e ->
                            e.handleErrorInView(view)
                        }))

        // Availability is checked on the main thread; a false result shows the no-Chrome dialog
        // and is then removed by the filter below, so only true values go on to LOADING and the
        // request.
        addDisposable(view?.oneLoginClicks?.observeOn(AndroidSchedulers.mainThread())?.map {
            routing.isOneLoginAvailable()
        }?.doOnNext {
            if (it == false) {
                view?.showNoChromeDialog()
            }
        }?.filter { it }
                ?.doOnNext { view?.setOneLoginState(SelectionContract.View.OneLoginState.LOADING) }
                ?.observeOn(Schedulers.computation())
                ?.recordFixedStatisticOnNext(log, CustomEventStatistic("loginOneLoginBtnClick"))
                ?.flatMapSingle {
                    // One redirect URL per accepted click; a failed Single ends the stream and
                    // goes through the recovery below.
                    interactor.getOneLoginAuthRedirect()
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.onErrorResumeNext { e: Throwable -> resetOneLoginState().andThen(Observable.error<String>(e)) }
                ?.subscribeObservable(
                        { redirectUrl ->
                            routing.openOneLoginUrl(redirectUrl)
                        },
                        { e ->
                            e.handleErrorInView(view)
                        }))

        addDisposable(view?.termsClicks
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                        { routing.closeLoginScreen() },
                        { it.handleErrorInView(view) }))

        addDisposable(view?.privacyClicks
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                        { routing.clearLoginState() },
                        { it.handleErrorInView(view) }))

        // No observeOn here, so finishLogin runs on whatever thread backPressEvents emits on.
        addDisposable(view?.backPressEvents
                ?.subscribeObservable({
                    routing.finishLogin()
                }, {
                    it.handleErrorInView(view)
                }))
    }

    /**
     * Only an explicit true for isNewUser counts as a registration; any other value is logged as a
     * login. The pair passes through unchanged.
     */
    fun Observable<Pair<LoginBundle, User>>.trackLoginFacebook(): Observable<Pair<LoginBundle, User>> {
        return doOnNext { (_, user) ->
            if (user.isNewUser == true) {
                val method = RegistrationMethod.FACEBOOK
                log.trackScreenChange(RegistrationStatistic(method))
                log.trackToRemoteLogger(RegistrationFacebookStatistic(method))
                log.trackCustomEvent(RegistrationHuaweiStatistic(method))
            } else {
                // The same statistic is built twice, once for screen tracking and once for
                // SmartLook, always with false as its third argument.
                log.trackScreenChange(LoginStatistic(user.isPremium, user.subscriptions, false))
                log.trackToSmartLook(LoginStatistic(user.isPremium, user.subscriptions, false))
                val method = LoginMethod.FACEBOOK
                log.trackToRemoteLogger(LoginFacebookStatistic(method))
                log.trackCustomEvent(LoginHuaweiStatistic(method))
            }
        }
    }

    // Switches the one-login button back to its normal state after a short delay
    fun resetOneLoginState(): Completable {
        // The timer emits on RxJava's computation scheduler, so the result is moved to the main
        // thread before the view is touched.
        return Completable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { view?.setOneLoginState(SelectionContract.View.OneLoginState.NORMAL) }
    }

    // Applies the user's GDPR consent before passing each login result on
    private fun Observable<Pair<LoginBundle, User>>.applyUserGdprConfig(): Observable<Pair<LoginBundle, User>> {
        // When no consent can be built, Completable.complete() is passed instead and no GDPR call
        // is made for that user.
        return flatMapCompletableToItem { (_, user) ->
            user.userAgreements.buildUserConsent()?.let { interactor.applyGdprConfig(it) }
                    ?: Completable.complete()
        }
    }

    private fun UserAgreements.buildUserConsent(): GdprConfig? {
        // Without an agreements update time there is no config at all; with one, for example 1000,
        // the event's configFactory() result is copied with decisionTimeInMillis set to 1000.
        return agreementsUpdateTimeInMillis?.let {
            toGdprEvent().configFactory().copy(
                    decisionTimeInMillis = it
            )
        }
    }

    private fun UserAgreements.toGdprEvent(): GdprEvent {
        return when {
            // Only full agreement maps to accept; partial or no agreement is treated as reject.
            isAgreedFully -> GdprEvent.USER_LOGIN_ACCEPT
            else -> GdprEvent.USER_LOGIN_REJECT
        }
    }
}
