/*
 * Declares what the registration screen exposes to its presenter: streams of login and register
 * actions, progress and error display, background loading and an intent flag.
 */
package app.login.presenter

import bundle.RegisterBundle
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView

interface RegisterView : MvpView, ErrorView {
    fun getLoginIntentData(): Boolean
    fun showLoginError()
    fun getLoginEvents(): Observable<Unit>
    fun showProgress()
    fun hideProgress()
    fun getRegisterEvents(): Observable<RegisterBundle>
    fun loadBackground()
}
