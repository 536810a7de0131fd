/*
 * Routing for card verification that opens the secure3dUrl endpoint in a browser through the UTM
 * launcher, tagged with the campaign "3ds".
 */
package app.cardverification2

import androidx.appcompat.app.AppCompatActivity
import app.web.UtmUrlLauncher
import be.BaseActivityHolder
import app.core.Endpoints.secure3dUrl

class CardVerificationRouter(
        private val trackWebBrowserStarter: UtmUrlLauncher

) : CardVerificationRouting, BaseActivityHolder<AppCompatActivity>() {

    override fun open3dsBrowser() {
        // When no activity is held, the call does nothing and the browser is not opened.
        activity?.run {
            trackWebBrowserStarter.openUrl(
                    context = this,
                    url = secure3dUrl,
                    campaign = "3ds")
        }
    }
}
