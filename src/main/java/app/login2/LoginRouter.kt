/*
 * Implements the login navigator on top of the activity held by its base class. Each navigation is
 * skipped when no activity is attached. Captcha verification goes to the captcha use case with the
 * login action, and the login step saves the bundle's credentials against the activity.
 */
package app.login2

import android.app.Activity
import app.core.isTvDevice
import app.mainscreen.MainScreenParams
import app.web.UtmUrlLauncher
import be.BaseActivityHolder
import bundle.LoginBundle
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import login.selection.RegisterSelectionScreen
import pl.wp.qualano.usecase.LoginCredentialSaver
import pl.wp.qualano.usecase.VerifyCaptcha
import pl.wp.qualano.viper.main.MainActivityStarter
import io.reactivex.Completable

class LoginRouter(
  private val registerSelectionStarter: RegisterSelectionScreen,
  private val mainStarter: MainActivityStarter,
  private val trackWebBrowserStarter: UtmUrlLauncher,
  private val pinLoginStarter: PinLoginStarter,
  private val verifyCaptcha: VerifyCaptcha,
  private val savePasswordCredential: LoginCredentialSaver
) :
    BaseActivityHolder<Activity>(), LoginNavigator {

  /**
   * false when no activity is attached, which sends WP_PILOT logins through captcha verification
   * in the presenter.
   */
  override val isAvailable: Boolean
    get() = activity?.isTvDevice() ?: false

  override fun navigateToMain() {
    // Starts main with default params through startFinishingOthers.
    activity?.let { mainStarter.startFinishingOthers(it, MainScreenParams.createDefault()) }
  }

  /**
   * Returns Unit whether or not an activity was attached.
   */
  override fun navigateToRegisterSelection() = activity?.let { registerSelectionStarter.start(it) }.let { Unit }

  override fun navigateToPinLogin() {
    activity?.let { pinLoginStarter.start(it) }
  }

  override fun openPasswordForgotten(passwordForgottenUrl: String) {
    activity?.let { trackWebBrowserStarter.openUrl(it, passwordForgottenUrl, "pomoc_haslo") }
  }

  override fun verifyCaptcha() = verifyCaptcha.verify(VerifyCaptcha.Action.LOGIN)

  /**
   * Without an activity this returns an error Completable instead of skipping, and the presenter's
   * startLoginFlow reports and completes it.
   */
  override fun performLogin(loginBundle: LoginBundle) =
      activity
          ?.let { savePasswordCredential.saveLoginCredential(it, loginBundle) }
          ?: Completable.error(IllegalStateException("Context is not attached"))

}
