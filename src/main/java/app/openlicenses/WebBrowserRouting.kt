/*
 * Carries out libraries navigation on the held activity and does nothing when there is none. Back
 * pops the fragment back stack, and license urls go to the external url launcher.
 */
package app.openlicenses

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import app.web.ExternalUrlLauncher

class WebBrowserRouting(
    private val webBrowserStarter: ExternalUrlLauncher
) : BaseActivityHolder<AppCompatActivity>(), LicensesRouting {

    override fun goBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun openUrl(url: String) {
        activity?.let {
            webBrowserStarter.openUrlIfNotHandled(it, url)
        }
    }
}
