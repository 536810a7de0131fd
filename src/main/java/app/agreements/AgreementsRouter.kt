package app.agreements

import android.app.Activity
import app.blockade.AgreementsBlockadeStarter
import app.core.ignore
import app.routers.BaseActivityHolder
import app.web.UtmUrlLauncher

/**
 * Routes from the agreements screen; every action does nothing while no activity is attached.
 */
class AgreementsRouter(
    private val agreementsBlockadeStarter: AgreementsBlockadeStarter,
    private val trackWebBrowserStarter: UtmUrlLauncher
) : BaseActivityHolder<Activity>(),
    AgreementsRouting {

    override fun openBlockade() {
        activity?.let { agreementsBlockadeStarter.start(it) }.ignore()
    }

    override fun closeScreen() {
        activity?.finish().ignore()
    }

    override fun openPrivacyPolicy() {
        activity?.let {
            // The third argument, "privacy", is passed to UtmUrlLauncher along with the URL.
            trackWebBrowserStarter.openUrl(it, "https://audiobooks.example/pl/privacy-policy", "privacy")
        }.ignore()
    }

}
