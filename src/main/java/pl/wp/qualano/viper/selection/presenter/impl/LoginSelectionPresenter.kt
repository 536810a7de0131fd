package pl.wp.qualano.viper.selection.presenter.impl

import com.norrovio.lib.AmMonitoring
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io
import kotlin.Pair
import logger.Logger
import login.LoginBundle
import loginresult.LoginFailure
import loginresult.LoginSuccess
import loginstatistic.MailLoginStatistic
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.logger.firebase.FirebaseLogger
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.justSingle
import pl.wp.qualano.util.logEachEvent
import pl.wp.qualano.util.logErrorsExceptDefault
import pl.wp.qualano.util.logNextWithStatistic
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.presenter.SelectionPresenter
import pl.wp.qualano.viper.smart_lock.SmartLockPresenter
import pl.wp.qualano.viper.smart_lock.SmartLockPresenterType
import selection.SelectionInteractor
import selection.SelectionRouting
import statistic.LoginStatistic
import user.GdprAnswer
import app.model.User
import util.bundleWith
import util.getSinglePresenter
import util.handleError

/**
 * Presenter do ekranu wyboru logowania [SelectionContract.View].
 */
class LoginSelectionPresenter(interactor: SelectionInteractor,
                              routing: SelectionRouting,
                              log: Logger,
                              amMonitoring: AmMonitoring) :
        SelectionPresenter(log,
                amMonitoring,
                interactor,
                routing) {

    override fun attachView(view: SelectionContract.View) {
        super.attachView(view)

        // Smart Lock credentials are fetched through the shared presenter instance, and the false
        // argument is passed straight to retrieveCredentials. Each emitted bundle is verified with
        // reCAPTCHA only when routing reports it as enabled, then used to log in.
        addDisposable(getSinglePresenter(SmartLockPresenter::class.java, SmartLockPresenterType.LOGIN_SELECTION.name)
                .flatMapMaybe { it.retrieveCredentials(false) }
                .toObservable()
                .flatMapSingle { if (!routing.isRecaptchaDisabled()) verifyWithRecaptchaIfPilot(it) else it.justSingle() }
                .flatMapSingle { interactor.login(it).bundleWith(it) }
                .withLoginLogging()
                .logNextWithStatistic(log) { MailLoginStatistic(LoginMethod.MAIL) }
                .logEachEvent(log) { LoginSuccess(LoginMethod.MAIL) }
                .doOnNext { (bundle, _) -> monitoring.syncEmail(bundle.email) }
                .map { (_, user) -> user }
                .updateGdprConfigIfNeeded()
                .logErrorsExceptDefault(log) { LoginFailure(it, LoginMethod.MAIL) }
                .observeOn(mainThread())
                .subscribeOn(io())
                .subscribeBy(onError = { e -> handleError(e, attachedView) },
                        onNext = { routing.finishLogin() }))
    }

    fun Observable<Pair<LoginBundle, User>>.withLoginLogging(): Observable<Pair<LoginBundle, User>> {
        return this.doOnNext {
            log.logStatistic(
                LoginStatistic(it.second.loginTime, it.second.userId, false),
                listOf(SmartLookLogger::class, FirebaseLogger::class))
        }
    }

    /**
     * Passes the user on unchanged once the save completes; with no GDPR config to build, it
     * completes at once and the user still reaches finishLogin.
     */
    private fun Observable<User>.updateGdprConfigIfNeeded() = flatMapCompletableToItem {
        createGdprConfig(it.gdprAnswer)
                ?.let { gdprConfig -> interactor.saveGdprConfig(gdprConfig) }
                ?: Completable.complete()
    }

    /**
     * Returns null when the answer has no timestamp, so an answer without a timestamp is never
     * saved. Otherwise the config from the event's factory takes that timestamp as a Long.
     */
    private fun createGdprConfig(gdprAnswer: GdprAnswer) = gdprAnswer.timestamp?.let { timestamp ->
        gdprAnswer.toGdprEvent()
                .configFactory()
                .copy(timestamp = timestamp.toLong())
    }

    private fun GdprAnswer.toGdprEvent() =
            if (isAccepted) GdprEvent.USER_LOGIN_ACCEPT else GdprEvent.USER_LOGIN_REJECT

    // Konta WP Pilot wymagają tokenu reCAPTCHA
    fun verifyWithRecaptchaIfPilot(loginBundle: LoginBundle): Single<LoginBundle> {
        // Only WP_PILOT bundles wait for a reCAPTCHA token, which is copied into the bundle; other
        // account types pass through unchanged.
        return when (loginBundle.accountType) {
            AccountType.WP_PILOT -> routing.verifyWithRecaptcha().map { loginBundle.copy(recaptchaToken = it) }
            else -> loginBundle.justSingle()
        }
    }
}
