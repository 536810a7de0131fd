/*
 * View contract for the TV login screen: it shows a code with its URL, progress and errors, and
 * exposes retry and code-request actions as streams.
 */
package app.tvlogin

import lifecycle.LifecycleHost
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource
import io.reactivex.Observable

interface TvLoginScreen : MvpView, LifecycleHost, ErrorView, SwipeEventSource {
    fun showLoginCode(url: String, code: String)
    fun showProgress()
    fun showLoginError()
    fun hideLoading()
    fun observeRetries(): Observable<Unit>

    fun observeLoginCodeRequests(): Observable<Unit>
}
