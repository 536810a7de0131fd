/*
 * Logs a user in from each bundle that the routing's login results emit, then records statistics,
 * syncs the email with monitoring and applies a GDPR config built from the user's agreements.
 * attachView builds the whole chain and registers it with addDisposable. Each bundle passes
 * through an optional reCAPTCHA step, then interactor.login, the logging extensions and the config
 * update. The private helpers build a config only when the agreements carry an update time.
 * WP_PILOT bundles get a token from the routing before login.
 */
package pl.wp.qualano.viper.selection.presenter.impl

import app.analytics6.AnalyticsLogger
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import app.core.recordErrorStatistic
import app.core.recordNextMetric
import app.core.recordNextStatistic
import app.logging2.LoggerHub
import app.login.LoginView
import app.model.User
import app.model.UserAgreements
import app.statistics2.LoginHuaweiErrorStatistic
import app.statistics2.LoginHuaweiStatistic
import analytics.LoginStatistic
import bundle.LoginBundle
import com.norrovio.lib.AmMonitoring
import contract.SelectionInteractorContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import kotlin.Pair
import logger.event.register.LoginFacebookStatistic
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.util.justSingle
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.selection.SelectionContract
import selection.SelectionPresenter

/**
 * Presenter do ekranu wyboru logowania [SelectionContract.View].
 */
class LoginSelectionPresenter(interactor: SelectionInteractorContract,
                              routing: LoginView,
                              log: LoggerHub,
                              amMonitoring: AmMonitoring) :
        SelectionPresenter(log,
                amMonitoring,
                interactor,
                routing) {

    /**
     * Bundles that arrive while routing.isLoginInProgress() is true skip
     * verifyWithRecaptchaIfPilot and go straight to interactor.login. subscribeOn(io()) runs the
     * upstream work on the io scheduler. observeOn(mainThread()) delivers the hide-loading
     * callback and handleErrorInView on the main thread.
     */
    override fun attachView(view: SelectionContract.View) {
        super.attachView(view)

        // Saved credentials are fetched through the routing's credential sign-in, without auto
        // selection. Each emitted bundle is verified with reCAPTCHA except on a TV, then used to log in.
        addDisposable(routing.observeLoginResults()
                .toObservable()
                .flatMapSingle { if (!routing.isLoginInProgress()) verifyWithRecaptchaIfPilot(it) else it.justSingle() }
                .flatMapSingle { interactor.login(it).pairSingleOrErrorWithEvent(it) }
                .withLoginLogging()
                .recordNextStatistic(log) { LoginHuaweiStatistic(LoginMethod.MAIL) }
                .recordNextMetric(log) { LoginFacebookStatistic(LoginMethod.MAIL) }
                .doOnNext { (bundle, _) -> amMonitoring.syncEmail(bundle.email) }
                .map { (_, user) -> user }
                .updateGdprConfigIfNeeded()
                .recordErrorStatistic(log) { LoginHuaweiErrorStatistic(it, LoginMethod.MAIL) }
                .observeOn(mainThread())
                .subscribeOn(io())
                .subscribeObservableDefault({ routing.hideLoading() }, { e -> e.handleErrorInView(view) }))
    }

    /**
     * Sends a LoginStatistic to only the SmartLook and analytics loggers listed. It is built from
     * the user's premium flag and subscriptions, with false as the third argument. The bundle and
     * user pair passes on unchanged.
     */
    fun Observable<Pair<LoginBundle, User>>.withLoginLogging(): Observable<Pair<LoginBundle, User>> {
        return this.doOnNext {
            log.dispatchStatistic(
                LoginStatistic(it.second.isPremium, it.second.subscriptions, false),
                listOf(SmartLookLogger::class, AnalyticsLogger::class))
        }
    }

    /**
     * The completable handed to flatMapCompletableToItem for each user is either
     * interactor.applyGdprConfig or, when createGdprConfig returns null, Completable.complete().
     * In the null case no interactor call is made.
     */
    private fun Observable<User>.updateGdprConfigIfNeeded() = flatMapCompletableToItem {
        createGdprConfig(it.userAgreements)
                ?.let { gdprConfig -> interactor.applyGdprConfig(gdprConfig) }
                ?: Completable.complete()
    }

    /**
     * Returns null when the agreements have no update time, so such agreements are never saved.
     * Otherwise the config from the event's factory takes that time as its decision time.
     */
    private fun createGdprConfig(userAgreements: UserAgreements) = userAgreements.agreementsUpdateTimeInMillis?.let { timestamp ->
        userAgreements.toGdprEvent()
                .configFactory()
                .copy(decisionTimeInMillis = timestamp)
    }

    /**
     * Only a full agreement maps to USER_LOGIN_ACCEPT, and every other case yields
     * USER_LOGIN_REJECT. This event picks the factory used in createGdprConfig.
     */
    private fun UserAgreements.toGdprEvent() =
            if (isAgreedFully) GdprEvent.USER_LOGIN_ACCEPT else GdprEvent.USER_LOGIN_REJECT

    // Konta WP Pilot wymagają tokenu reCAPTCHA
    fun verifyWithRecaptchaIfPilot(loginBundle: LoginBundle): Single<LoginBundle> {
        // Only WP_PILOT bundles wait on routing.observeOneLoginUrl(). Every other account type is
        // wrapped unchanged, so its login is not delayed.
        return when (loginBundle.accountType) {
            // The emitted value becomes recaptchaToken in a copy of the bundle, and all other
            // fields stay as they were.
            AccountType.WP_PILOT -> routing.observeOneLoginUrl().map { loginBundle.copy(recaptchaToken = it) }
            else -> loginBundle.justSingle()
        }
    }
}
