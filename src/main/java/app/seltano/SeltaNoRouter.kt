/*
 * Router that carries out SeltaNo navigation from the currently held activity, opening the
 * verification URL through the external URL launcher or starting the login selection screen.
 */
package app.seltano

import androidx.appcompat.app.AppCompatActivity
import app.core.Endpoints
import app.web.ExternalUrlLauncher
import login.selection.LoginSelectionScreen
import be.BaseActivityHolder

class SeltaNoRouter(
        val loginSelectionStarter: LoginSelectionScreen,
        val webBrowserStarter: ExternalUrlLauncher
) : BaseActivityHolder<AppCompatActivity>(), SeltaNoRouting {

    override fun openVerification() {
        // When no activity is held, the call is silently skipped.
        currentActivity()?.let { currentActivity ->
            webBrowserStarter.openUrlIfNotHandled(currentActivity, Endpoints.verificationUrl)
        }
    }

    override fun openLoginSelection() {
        currentActivity()?.let { currentActivity ->
            loginSelectionStarter.start(currentActivity)
        }
    }
}
