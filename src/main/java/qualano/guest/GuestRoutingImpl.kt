/*
 * Implements guest navigation against the activity held by BaseActivityHolder. Each show method
 * hands that activity to its starter and does nothing while no activity is available, and login
 * support is reported only for a TV device.
 */
package qualano.guest

import androidx.appcompat.app.AppCompatActivity
import app.core.isTvDevice
import app.login.ActivityStarter
import app.tvlogin.TvLoginNavigator
import be.BaseActivityHolder
import login.selection.LoginSelectionScreen

class GuestRoutingImpl(
    private val loginSelectionStarter: LoginSelectionScreen,
    private val registerSelectionStarter: ActivityStarter,
    private val tvLoginStarter: TvLoginNavigator
) : BaseActivityHolder<AppCompatActivity>(), GuestRouting {

    override fun showRegisterSelection() {
        getActivity()?.let(registerSelectionStarter::start)
    }

    override fun isLoginSupported(): Boolean = getActivity()?.isTvDevice() ?: false

    override fun showLoginSelection() {
        getActivity()?.let(loginSelectionStarter::start)
    }

    override fun showTvLogin() {
        getActivity()?.let(tvLoginStarter::showLoginFragment)
    }

}
