/*
 * Performs the agreements screen's navigation on the activity held by the base holder. Each action
 * does nothing when no activity is held, and ignoreValue drops the nullable result.
 */
package app.agreements

import android.app.Activity
import app.blockade.AgreementsBlockadeStarter
import app.core.ignoreValue
import app.web.UtmUrlLauncher
import be.BaseActivityHolder

class AgreementsRouter(
    private val agreementsBlockadeStarter: AgreementsBlockadeStarter,
    private val trackWebBrowserStarter: UtmUrlLauncher
) : BaseActivityHolder<Activity>(),
    AgreementsRouting {

    override fun openBlockade() {
        activity?.let { agreementsBlockadeStarter.start(it) }.ignoreValue()
    }

    override fun closeScreen() {
        activity?.finish().ignoreValue()
    }

    override fun openPrivacyPolicy() {
        activity?.let {
            // Opens the fixed privacy policy page through the UTM launcher, tagged "privacy".
            trackWebBrowserStarter.openUrl(it, "https://audiobooks.example/pl/privacy-policy", "privacy")
        }.ignoreValue()
    }

}
