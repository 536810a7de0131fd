/*
 * Drives the login screen by subscribing, on attach, to three view streams and adding each
 * subscription to the base presenter's disposables. The bundle stream does most of the work. It
 * shows loading, may add a captcha token, and loads the user through the interactor. It then
 * records success and failure statistics to several loggers, applies a GDPR decision built from
 * the user's agreements, and saves credentials through the navigator. Finally it routes to pin
 * login or main. The other two streams only open the password-reset link or go to register
 * selection.
 */
package app.login2

import base.BasePresenter
import analytics.LoginStatistic
import app.analytics3.AnalyticsEvent
import app.analytics6.AnalyticsLogger
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.isNotNull
import app.core.justSingle
import app.core.mapNotNull
import app.core.pairSingleOrErrorWithEvent
import app.core.recordErrorStatistic
import app.core.recordFixedStatisticOnNext
import app.core.recordNextMetric
import app.core.recordNextStatistic
import app.core.recordStatisticOnNext
import app.core.doOnNextOrError
import app.core.trackScreenChange
import app.core.trackToRemoteLogger
import app.logging2.LoggerHub
import app.model.User
import app.model.UserAgreements
import app.statistics2.LoginHuaweiErrorStatistic
import app.statistics2.LoginHuaweiStatistic
import bundle.LoginBundle
import com.norrovio.lib.AmMonitoring
import app.view2.Presenter
import logger.event.CustomEventStatistic
import logger.event.register.LoginFacebookStatistic
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.screen_params.LoginScreenParams
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.logger.statistic.fb.LoginMethod
import pl.wp.qualano.util.gdpr.GdprEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.util.subscribeObservable

class LoginPresenter(
  interactor: LoginInteractor,
  routing: LoginNavigator,
  private val log: LoggerHub,
  private val amMonitoring: AmMonitoring
) :
    BasePresenter<LoginView, LoginInteractor, LoginNavigator>(interactor, routing), Presenter<LoginView> {

  override fun attachView(attachingView: LoginView?) {
    super.attachView(attachingView)
    // Each emission is replaced by the view's current screen params; mapNotNull drops it when
    // there is no view, otherwise the password-reset link from those params is opened.
    view?.gdprStream()?.let {
      it.mapNotNull { currentScreenParams(it) }.let {
        it.subscribeObservable({ onScreenParamsLoaded(it) }, { reportLoginFailure(it) })
      }
    }.also { addDisposable(it) }
    // Each emission navigates to register selection; errors are shown in the view.
    view?.loginStream()?.let {
      it.subscribeObservable({ onAuthSucceeded(it) }, { onRetryError(it) })
    }.also { addDisposable(it) }
    view?.bundleStream()?.let {

      // An error from any step below ends this subscription after onAuthError shows it, so later
      // bundles are not processed until attachView subscribes again.
      it
          .doOnNext { notifyViewLoginClick(it) }
          .observeOn(Schedulers.io())
          .recordFixedStatisticOnNext(log, CustomEventStatistic("loginLoginScreenBtnClick",
              mapOf("accountType" to view?.screenParams?.accountType?.name.orEmpty())))
          .doOnNext { clearLoginError(it) }
          .filter { isLoginAllowed(it) }
          .flatMapSingle { chooseLoginSource(it) }
          .flatMapSingle { fetchLoginData(it) }
          .recordStatisticOnNext(log, { createSuccessResult(it) })
          .doOnError { onGdprFailure(it) }
          .doOnNext { trackGdprAccepted(it) }
          .attachLoginTracking()
          .recordNextMetric(log, { createGdprEventPlain(it) })
          .recordNextStatistic(log, { createLoginTrack(it) })
          .recordErrorStatistic(log, statistic = { createLoginErrorTrack(it) })
          .attachResultMapping()
          .map { extractBundle(it) }
          .flatMapCompletableToItem { performLogin(it) }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNextOrError { onLoginFinished() }
          .doOnNext { syncEmailToMonitoring(it) }
          .map { hasScreenFlag(it) }
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribeObservable({ onAuthResult(it) }, { onAuthError(it) })
    }.also { addDisposable(it) }
  }

  private fun notifyViewLoginClick(loginBundle: LoginBundle) {
    if (isLoginAllowed(loginBundle)) view?.showLoading()
  }

  private fun clearLoginError(loginBundle: LoginBundle) = loginBundle.validate()

  /**
   * screenParams is non-null on LoginView, so this is false only when no view is attached.
   */
  private fun isLoginAllowed(loginBundle: LoginBundle) = view?.screenParams.isNotNull()

  /**
   * A navigator that is not available (in LoginRouter: not a TV device, or no activity) takes the
   * captcha path; an available one passes the bundle on unchanged.
   */
  private fun chooseLoginSource(loginBundle: LoginBundle) = when {
    routing.isAvailable.not() -> loginBundle.resolveBundleForAccount()
    else -> loginBundle.justSingle()
  }

  /**
   * Pairs the loaded user with the bundle that requested it, the Pair<LoginBundle, User> shape
   * that every later step takes.
   */
  fun fetchLoginData(loginBundle: LoginBundle) =
      interactor
          .loadLoginData(loginBundle)
          .pairSingleOrErrorWithEvent(loginBundle)

  /**
   * Only WP_PILOT accounts verify a captcha, and the verified token becomes the copy's
   * recaptchaToken; other account types pass through unchanged.
   */
  fun LoginBundle.resolveBundleForAccount() = when (this.accountType) {
    AccountType.WP_PILOT -> routing.verifyCaptcha().map { withPassword(it) }
    else -> justSingle()
  }

  private fun LoginBundle.withPassword(password: String) = this.copy(recaptchaToken = password)

  private fun currentScreenParams(unit: Unit) = view?.screenParams

  private fun onScreenParamsLoaded(params: LoginScreenParams) = routing.openPasswordForgotten(params.passwordForgottenLink)

  private fun createSuccessResult(it: Pair<LoginBundle, User>) = AnalyticsEvent.login(true)

  private fun onGdprFailure(it: Throwable) = log.trackToRemoteLogger(AnalyticsEvent.login(false))

  private fun trackGdprAccepted(it: Pair<LoginBundle, User>) {
    log.trackScreenChange(LoginStatistic(it.second.isPremium, it.second.subscriptions, false))
  }

  /**
   * Sends the same statistic as trackGdprAccepted, but dispatches it only to the analytics and
   * SmartLook loggers.
   */
  private fun logLoginEvent(it: Pair<LoginBundle, User>) {
    log.dispatchStatistic(LoginStatistic(it.second.isPremium, it.second.subscriptions, false),
        listOf(AnalyticsLogger::class, SmartLookLogger::class))
  }

  fun Observable<Pair<LoginBundle, User>>.attachLoginTracking() = doOnNext { logLoginEvent(it) }

  private fun createGdprEventPlain(it: Pair<LoginBundle, User>) = LoginFacebookStatistic(LoginMethod.MAIL)

  private fun createLoginTrack(it: Pair<LoginBundle, User>) = LoginHuaweiStatistic(LoginMethod.MAIL)

  private fun createLoginErrorTrack(it: Throwable) = LoginHuaweiErrorStatistic(it, LoginMethod.MAIL)

  private fun extractBundle(it: Pair<LoginBundle, User>) = it.first

  fun Observable<Pair<LoginBundle, User>>.attachResultMapping() =
      flatMapCompletableToItem { it.applyGdpr() }

  /**
   * With no agreement timestamp there is no config, so the step completes without calling the
   * interactor.
   */
  private fun Pair<LoginBundle, User>.applyGdpr() =
      this.second.userAgreements.buildGdprConfig()?.let {
        interactor.applyGdpr(it)
      } ?: Completable.complete()

  /**
   * Example: agreementsUpdateTimeInMillis 1000 with isAgreedFully false gives the
   * USER_LOGIN_REJECT config with decisionTimeInMillis 1000.
   */
  private fun UserAgreements.buildGdprConfig() =
      this.agreementsUpdateTimeInMillis?.let {
        this.resolveGdprEvent().configFactory().copy(decisionTimeInMillis = it)
      }

  private fun UserAgreements.resolveGdprEvent() =
      when {
        this.isAgreedFully -> GdprEvent.USER_LOGIN_ACCEPT
        else -> GdprEvent.USER_LOGIN_REJECT
      }

  private fun performLogin(it: LoginBundle) = startLoginFlow(it)

  /**
   * Save errors go to handleError and are then turned into completion, so they never reach
   * onAuthError.
   */
  fun startLoginFlow(loginBundle: LoginBundle) =
      routing
          .performLogin(loginBundle)
          .doOnError { handleLoginError(it) }
          .onErrorComplete()

  private fun handleLoginError(e: Throwable) = e.handleError()

  private fun onLoginFinished() {
    view?.hideLoading()
  }

  private fun syncEmailToMonitoring(loginBundle: LoginBundle) {
    amMonitoring.syncEmail(loginBundle.email)
  }

  private fun hasScreenFlag(loginBundle: LoginBundle) = view?.isAutoLoginEnabled() ?: false

  private fun onAuthSucceeded(unit: Unit) = routing.navigateToRegisterSelection()

  /**
   * true leads to pin login and false to main; the value comes from the view's auto-login flag.
   */
  private fun onAuthResult(isAutoLogin: Boolean) {
    when {
      isAutoLogin -> routing.navigateToPinLogin()
      else -> routing.navigateToMain()
    }
  }

  private fun onAuthError(e: Throwable) = e.handleErrorInView(view)

  private fun onRetryError(e: Throwable) = e.handleErrorInView(view)

  private fun reportLoginFailure(it: Throwable) = it.handleErrorInView(view)
}
