/*
 * Drives the login screen: once a view attaches, it subscribes to three view streams (screen
 * parameters, retry clicks and login clicks) and stores each subscription through setDisposable.
 * Screen parameters route to login with their email, and retry clicks route to retry. A login
 * click is validated, may pass through recaptcha, is logged in by the interactor and then logged
 * to statistics. It then triggers a GDPR config update and a smart-lock login, before switching
 * back to the main thread to hide loading, sync the email with monitoring and open the PIN login
 * or the main screen. The helper extensions carry a LoginBundle paired with its User through that
 * chain.
 */
package pl.wp.qualano.viper.login

import account.GdprConsent
import app.model.User
import analytics.AnalyticsEvent
import auth.LoginBundle
import com.norrovio.lib.AmMonitoring
import events.LoginFailureStatistic
import events.LoginSuccessEvent
import extensions.findPresenter
import extensions.handle
import extensions.isNotNull
import extensions.logSingular
import extensions.logStatistic
import extensions.pair
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import gdpr.GdprConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import loginscreen.LoginInteractor
import loginscreen.LoginRouting
import loginscreen.LoginView
import mvp.BasePresenter
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.logger.firebase.FirebaseLogger
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.logger.statistic.singular.SingularStatistic
import pl.wp.qualano.util.doOnNextOrError
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.justSingle
import pl.wp.qualano.util.logEachEvent
import pl.wp.qualano.util.logErrorsExceptDefault
import pl.wp.qualano.util.logNextWithStatistic
import pl.wp.qualano.util.logOnNext
import pl.wp.qualano.util.logSingularStatistic
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.smart_lock.SmartLockPresenter
import pl.wp.qualano.viper.smart_lock.SmartLockPresenterType
import statistics.LoginSuccessStatistic
import tracking.LoginStatistic

class LoginPresenter(
    interactor: LoginInteractor,
    routing: LoginRouting,
    private val log: Logger,
    private val amMonitoring: AmMonitoring
) :
    BasePresenter<LoginView, LoginInteractor, LoginRouting>(interactor, routing) {

    /**
     * super.attachView runs first so that getView() returns the new view; if there is no view,
     * each chain below evaluates to null and that null is what setDisposable receives.
     */
    override fun attachView(view: LoginView?) {
        super.attachView(view)

        // observe screen params
        getView()?.observeScreenParams()
            ?.mapNonNullElements { getView()?.screenParams }
            ?.let { screenParams ->
                screenParams
                    .subscribeObservableDefault({ routing.loginWith(it.email) }, { handle(it, getView()) })
            }
            .also(::setDisposable)

        getView()?.observeRetry()
            ?.let { retryClicks ->
                retryClicks
                    .subscribeObservableDefault({ routing.retry() }, { handle(it, getView()) })
            }
            .also(::setDisposable)


        // Any error in this chain, such as validate throwing or login failing, is logged as a
        // failure and then passed to handle; under Rx rules the error also ends the stream, so
        // later clicks are not observed.
        getView()?.observeLoginClicks()
            ?.doOnNext { getView()?.loginClickLog() }
            ?.observeOn(Schedulers.c())
            ?.logOnNext(
                log,
                AnalyticsEvent(
                    "loginLoginScreenBtnClick",
                    mapOf(
                        "accountType" to getView()?.screenParams?.accountType?.name
                    )
                )
            )
            ?.doOnNext { it.validate() }
            // continue only while the screen params are available
            ?.filter { getView()?.screenParams.isNotNull() }
            ?.flatMapSingle {
                // Recaptcha is considered only when routing reports it enabled, and even then
                // verifyRecaptchaIfNeeded lets most account types through unchanged.
                if (!routing.isRecaptchaDisabled()) {
                    it.verifyRecaptchaIfNeeded()
                } else {
                    it.justSingle()
                }
            }
            ?.flatMapSingle { bundle -> bundle.loadLoginData() }
            ?.logSingularStatistic(log) { SingularStatistic.login(true) }
            ?.doOnError { log.logSingular(SingularStatistic.login(false)) }
            ?.doOnNext { (_, user) ->
                log.logStatistic(LoginStatistic(user.id, user.email, false))
            }
            ?.logLoginEvent()
            ?.logNextWithStatistic(log) { LoginSuccessStatistic(LoginMethod.MAIL) }
            ?.logEachEvent(log) { LoginSuccessEvent(LoginMethod.MAIL) }
            ?.logErrorsExceptDefault(log) { LoginFailureStatistic(it, LoginMethod.MAIL) }
            ?.updateGdprConfigIfNeeded()
            ?.map { (loginBundle, _) -> loginBundle }
            ?.flatMapCompletableToItem { bundle -> loginWithSmartLock(bundle) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNextOrError { getView()?.hideLoading() }
            ?.doOnNext { amMonitoring.syncEmail(it.email) }
            ?.map { getView()?.isPinLoginNeeded ?: false }
            ?.subscribeObservableDefault({
                // isPinLoginNeeded falls back to false when the view is gone, so a missing view
                // leads to openMain.
                if (it) {
                    routing.openPinLogin()
                } else {
                    routing.openMain()
                }
            }, { handle(it, getView()) })
            .also { setDisposable(disposable = it) }
    }

    /**
     * Pairs the bundle with the User that interactor.login returns, so later steps can use both:
     * the user's id and email feed the statistics, and its gdpr consent feeds the config update.
     */
    fun LoginBundle.loadLoginData(): Single<Pair<LoginBundle, User>> {
        return interactor.login(this)
            .pair(this)
    }

    /**
     * Sends LoginStatistic only to the Firebase and SmartLook loggers and passes the pair on
     * unchanged.
     */
    fun Observable<Pair<LoginBundle, User>>.logLoginEvent(): Observable<Pair<LoginBundle, User>> {
        return doOnNext { (_, user) ->
            log.log(
                LoginStatistic(user.id, user.email, false),
                listOf(FirebaseLogger::class, SmartLookLogger::class)
            )
        }
    }

    /**
     * Looks up the smart-lock presenter registered under the LOGIN type name and hands it the
     * bundle to log in; errors go to handle with the current view before the y() step.
     */
    fun loginWithSmartLock(loginBundle: LoginBundle): Completable {
        return findPresenter(
            SmartLockPresenter::class.java,
            SmartLockPresenterType.LOGIN.name
        )
            .flatMapCompletable { smartLockPresenter ->
                smartLockPresenter.login(
                    loginBundle
                )
            }
            .doOnError { handle(it, getView()) }
            .y()
    }

    // no config is produced when the consent carries no version
    fun GdprConsent.toGdprConfig(): GdprConfig? {
        // For example, an accepted consent with version v yields the USER_LOGIN_ACCEPT factory
        // config copied with version v.
        return version?.let {
            toGdprEvent().configFactory().copy(version = it)
        }
    }

    /**
     * Only the accepted flag decides the event: true maps to accept, false to reject.
     */
    fun GdprConsent.toGdprEvent(): GdprEvent {
        return if (accepted) {
            GdprEvent.USER_LOGIN_ACCEPT
        } else {
            GdprEvent.USER_LOGIN_REJECT
        }
    }

    /**
     * For each pair, waits until the interactor's GDPR update completes and then re-emits the same
     * pair; when no config can be built, Completable.k() is used instead of an update.
     */
    fun Observable<Pair<LoginBundle, User>>.updateGdprConfigIfNeeded(): Observable<Pair<LoginBundle, User>> {
        return flatMapCompletableToItem { (_, user: User) ->
            user.gdpr.toGdprConfig()?.let {
                interactor.updateGdprConfig(it)
            } ?: Completable.k()
        }
    }

    /**
     * Only WP_PILOT bundles go through routing.verifyWithRecaptcha, and the token it returns is
     * copied into a new bundle; every other account type is wrapped unchanged.
     */
    fun LoginBundle.verifyRecaptchaIfNeeded(): Single<LoginBundle> {
        return if (accountType != AccountType.WP_PILOT) {
            justSingle()
        } else {
            routing.verifyWithRecaptcha()
                .map { toToken -> copy(recaptchaToken = toToken) }
        }
    }
}
