package app.tvlogin

import screen.LifecycleHost
import jy.ErrorView
import views.SwipeEventSource
import xk.o_2

interface TvLoginScreen : LifecycleHost, ErrorView, SwipeEventSource {
    fun showLoginCode(url: String, code: String)
    fun showProgress()
    fun showLoginError()
    fun navigateToMain()
    /**
     * Each emission asks the presenter to try again after an error.
     */
    fun observeRetries(): o_2<Unit>

    /**
     * Each emission requests a new login code to be shown.
     */
    fun observeLoginCodeRequests(): o_2<Unit>
}
