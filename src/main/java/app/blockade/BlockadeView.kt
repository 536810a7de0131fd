/*
 * The screen contract: methods to show the user, loading and errors, plus Rx streams of refresh,
 * logout, buy-package and finish events.
 */
package app.blockade

import io.reactivex.Observable
import app.model.User
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface BlockadeView : MvpView, ErrorView {
    fun showError()
    fun observeLogoutClicks(): Observable<Any>
    fun hideLoading()
    fun observeRefresh(): Observable<Any>
    fun observeFinish() : Observable<Unit>
    fun showUser(user: User)
    fun observeBuyPackageClicks(): Observable<Any>
}
