/*
 * MVP view contract for the login screen hosted by an AppCompatActivity. It covers loading
 * indicators, one-login and PIN-login navigation, and user input exposed as Rx streams: Maybe for
 * a single back press or login bundle, Single for the one-login URL, and Observable for repeated
 * login bundles.
 */
package app.login

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import bundle.LoginBundle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface LoginView : MvpViewBase<AppCompatActivity> {

    fun showLoading()

    fun hideLoading()

    fun isOneLoginAvailable(): Boolean

    fun openOneLoginUrl(oneLoginUrl: String)

    fun isLoginInProgress(): Boolean

    fun getLoginBundleObservable(): Observable<LoginBundle>

    fun observeBackPress(): Maybe<Unit>

    fun observeLoginBundles(): Maybe<LoginBundle>

    fun observeOneLoginUrl(): Single<String>

    fun navigateToPinLogin(shouldStartPinLoginActivity: Boolean)

    fun observeLoginResults(): Maybe<LoginBundle>

    fun finishLogin()
    fun clearLoginState()
    fun setPinLoginRequired(shouldStartPinLoginActivity: Boolean)
    fun closeLoginScreen()

    val isPinLoginEnabled: Boolean
}
