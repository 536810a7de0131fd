package selection

import io.reactivex.android.schedulers.AndroidSchedulers
import base.BasePresenter
import com.norrovio.lib.AmMonitoring
import app.statistics2.LoginHuaweiStatistic
import app.statistics2.RegistrationErrorStatistic
import app.statistics2.RegistrationHuaweiStatistic
import logger.event.CustomEventStatistic
import extensions.catchForRegister
import extensions.doOnNextCompletable
import extensions.recordStatistic
import extensions.showError
import extensions.subscribeBy
import extensions.toAnalyticsLogger
import extensions.toCustomLogger
import extensions.toPairWith
import extensions.toRemoteLogger
import extensions.toScreenLogger
import extensions.toSmartLookLogger
import logger.event.register.LoginFacebookStatistic
import logger.event.register.RegistrationFacebookStatistic
import flow.LoginInteractor
import flow.LoginRouter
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

abstract class SelectionPresenter(
        val log: LoggerHub,
        val amMonitoring: AmMonitoring,
        interactor: LoginInteractor,
        routing: LoginRouter
) : BasePresenter<SelectionContract.View, LoginInteractor, LoginRouter>(interactor, routing), Presenter<SelectionContract.View> {

    override fun onViewAttached(attachingView: SelectionContract.View) {
        super.onViewAttached(attachingView)

        // With pin login enabled the Google option is hidden, but its click stream below is still
        // subscribed.
        if (routing.isPinLoginEnabled()) {
            view?.hideGoogleBtn()
        }

        // The pin-login flag follows whether the view was still reachable once the back click
        // after this button came through.
        diDisposable(view?.oneLoginBtnClicked()?.flatMapMaybe {
            routing.observeBackClickAfter()
        }?.map { view?.isViewReachable() ?: false }?.subscribeBy(onNext = { route ->
            routing.setPinLoginRequired(route)
        }, onError = { e ->
            e.showError(view)
        }))

        diDisposable(view?.otherSelectionClicks()
                ?.map { view?.isViewReachable() ?: false }
                ?.subscribeBy(onNext = { viewReachable ->
                    if (viewReachable) {
                        // When the view is reachable the other options are opened. If it is not,
                        // that selection is closed.
                        routing.openOtherSelection(true)
                    } else {
                        routing.finishOtherSelection()
                    }
                }, onError = { e ->
                    e.showError(view)
                }))

        diDisposable(view?.onFacebookBtnClicked()?.flatMapMaybe {
            routing.observeBackClickAfter()
        }
                ?.observeOn(Schedulers.c())
                ?.recordStatistic(log, CustomEventStatistic("loginFacebookBtnClick"))
                ?.flatMap { routing.loginWithFacebook() }
                ?.flatMapSingle { interactor.getAccount(it).toPairWith(it) }
                ?.trackLoginFacebook()
                ?.applyUserGdprConfig()
                ?.map { (loginBundle, _) -> loginBundle }
                ?.doOnNext { loginBundle ->
                    amMonitoring.syncEmail(loginBundle.email)
                }
                ?.doOnNext {
                    toAnalyticsLogger(log, AnalyticsEvent.trackRegisterTermsEvent(true))
                }
                ?.doOnError {
                    // This only runs for errors that reach this point. The registration catch
                    // below decides what continues downstream.
                    toAnalyticsLogger(log, AnalyticsEvent.trackRegisterTermsEvent(false))
                }
                ?.catchForRegister(log, toErrorStatistic = {
                    RegistrationErrorStatistic(it, RegistrationMethod.FACEBOOK)
                })
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { view?.isViewReachable() ?: false }
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                        onNext = { viewReachable ->
                            if (viewReachable) {
                                // If the view can still be reached, login goes on in this screen.
                                // Otherwise the login flow is finished.
                                routing.continueLogin()
                            } else {
                                routing.finishLogin()
                            }
                        },
                        onError = { e ->
                            e.showError(view)
                        }))

        diDisposable(view?.onGoogleLoginBtnClicked()?.flatMapMaybe {
            routing.observeBackClickAfter()
        }
                ?.observeOn(Schedulers.c())
                ?.recordStatistic(log, CustomEventStatistic("loginGoogleBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.flatMapMaybe { routing.loginWithGoogle() }
                ?.observeOn(Schedulers.c())
                ?.flatMapSingle { interactor.getAccount(it).toPairWith(it) }
                ?.applyUserGdprConfig()
                ?.map { (loginBundle, _) -> loginBundle }
                ?.doOnNext { loginBundle ->
                    amMonitoring.syncEmail(loginBundle.email)
                }
                ?.doOnNext {
                    toAnalyticsLogger(log, AnalyticsEvent.trackRegisterTermsEvent(true))
                }
                ?.doOnError {
                    toAnalyticsLogger(log, AnalyticsEvent.trackRegisterTermsEvent(false))
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                        onNext = {
                            routing.finishLogin()
                        },
                        onError = { e ->
                            e.showError(view)
                        }))

        // The client check and the view updates that follow must run on the main thread, before
        // the statistic and network work moves to the computation scheduler.
        diDisposable(view?.onOneLoginBtnClicked()?.observeOn(AndroidSchedulers.mainThread())?.map {
            routing.isOneLoginClientAvailable()
        }?.doOnNext {
            // Comparing with false lets a null result count as available and skips the warning.
            // Only a true value passes the filter below, so an unavailable client never starts the
            // loading state or the URL request.
            if (it == false) {
                view?.showOneLoginNoBrowserWarning()
            }
        }?.filter { it }
                ?.doOnNext { view?.setOneLoginState(SelectionContract.View.OneLoginState.LOADING) }
                ?.observeOn(Schedulers.c())
                ?.recordStatistic(log, CustomEventStatistic("loginOneLoginBtnClick"))
                ?.flatMapSingle {
                    interactor.getOneLoginRedirectUrl()
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.onErrorResumeNext { e: Throwable -> resetOneLoginState().h(Observable.error<String>(e)) }
                ?.subscribeBy(
                        onNext = { redirectUrl ->
                            routing.openOneLoginUrl(redirectUrl)
                        },
                        onError = { e ->
                            e.showError(view)
                        }))

        diDisposable(view?.onTermsClicked()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                        onNext = { routing.openTerms() },
                        onError = { it.showError(view) }))

        diDisposable(view?.onPrivacyClicked()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                        onNext = { routing.openPrivacy() },
                        onError = { it.showError(view) }))

        diDisposable(view?.backClicks()
                ?.subscribeBy(onNext = {
                    routing.goBack()
                }, onError = {
                    it.showError(view)
                }))
    }

    fun Observable<Pair<LoginBundle, User>>.trackLoginFacebook(): Observable<Pair<LoginBundle, User>> {
        return doOnNext { (_, user) ->
            if (user.newUserFlag == true) {
                val method = RegistrationMethod.FACEBOOK
                toScreenLogger(log, RegistrationStatistic(method))
                toRemoteLogger(log, RegistrationFacebookStatistic(method))
                toCustomLogger(log, RegistrationHuaweiStatistic(method))
            } else {
                toScreenLogger(log, LoginStatistic(user.isPremium(), user.subscriptions, false))
                toSmartLookLogger(log, LoginStatistic(user.isPremium(), user.subscriptions, false))
                val method = LoginMethod.FACEBOOK
                toRemoteLogger(log, LoginFacebookStatistic(method))
                toCustomLogger(log, LoginHuaweiStatistic(method))
            }
        }
    }

    // Switches the one-login button back to its normal state after a short delay
    fun resetOneLoginState(): Completable {
        // The 200 ms delay runs before the state change, and the change itself happens on the main
        // thread.
        return Completable.timer(200L, TimeUnit.MILLISECONDS)
                .B(AndroidSchedulers.mainThread())
                .q { view?.setOneLoginState(SelectionContract.View.OneLoginState.NORMAL) }
    }

    // Applies the user's GDPR consent before passing each login result on
    private fun Observable<Pair<LoginBundle, User>>.applyUserGdprConfig(): Observable<Pair<LoginBundle, User>> {
        // Each login result waits for the consent to be applied before moving on, so the later
        // steps only run once the GDPR config call has completed.
        return doOnNextCompletable { (_, user) ->
            user.userAgreements.buildUserConsent()?.let { interactor.applyGdprConfig(it) }
                    ?: Completable.complete()
        }
    }

    private fun UserAgreements.buildUserConsent(): GdprConfig? {
        // Consent is applied only when the agreements carry an update time; with no timestamp this
        // returns null and the caller completes without touching the GDPR config.
        return agreementsUpdateTimeInMillis?.let {
            toGdprEvent().configFactory().copy(
                    lastEventTime = it
            )
        }
    }

    private fun UserAgreements.toGdprEvent(): GdprEvent {
        return when {
            // Anything short of full agreement, including partial consent, is treated as a
            // rejection.
            isAgreedFully() -> GdprEvent.USER_LOGIN_ACCEPT
            else -> GdprEvent.USER_LOGIN_REJECT
        }
    }
}
