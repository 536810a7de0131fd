/*
 * Declares the navigation and login contract that LoginFlowPresenter implements for an
 * AppCompatActivity: screen transitions, a captcha token Single and a credential-saving
 * Completable.
 */
package app.login.presenter

import androidx.appcompat.app.AppCompatActivity
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Single
import he.MvpViewBase

interface LoginRouting : MvpViewBase<AppCompatActivity> {
    fun isLoggedIn(): Boolean
    fun openMain()
    fun finishAndOpenLoginSelection()
    fun openPinLogin()
    fun openTvLogin()
    fun getCaptchaToken(): Single<String>
    fun loginWithBundle(loginBundle: LoginBundle): Completable
}
