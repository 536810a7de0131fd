/*
 * Declares the navigation and platform side that the login presenter calls: screen transitions,
 * opening the password-reset link, captcha verification that returns a token, and the final login
 * step that runs after the user has been loaded.
 */
package app.login2

import android.app.Activity
import bundle.LoginBundle
import he.MvpViewBase
import io.reactivex.Completable
import io.reactivex.Single

interface LoginNavigator : MvpViewBase<Activity> {
  val isAvailable: Boolean

  fun navigateToMain()

  fun navigateToRegisterSelection()

  fun navigateToPinLogin()

  fun openPasswordForgotten(passwordForgottenUrl: String)

  fun verifyCaptcha(): Single<String>

  fun performLogin(loginBundle: LoginBundle): Completable
}
