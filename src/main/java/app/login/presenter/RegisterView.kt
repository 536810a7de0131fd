package app.login.presenter

import bundle.RegisterBundle
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import reporting.ErrorView

/**
 * Register screen contract including progress and error display.
 */
interface RegisterView : MvpView, ErrorView {
    val isRegistering: Boolean
    fun showRegisterError()
    fun getRegisterClicks(): Observable<Unit>
    fun showProgress()
    fun hideProgress()
    fun getRegisterBundleEvents(): Observable<RegisterBundle>
}
