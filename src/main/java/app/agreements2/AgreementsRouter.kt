/*
 * Performs the agreements screen's navigation on the held activity. It can start the main screen
 * with parameters copied from the current activity's intent, or open the privacy policy page in a
 * browser through a fixed URL. Both calls do nothing while no activity is held.
 */
package app.agreements2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.mainscreen.MainScreenParams
import app.core.castTo
import app.web.UtmUrlLauncher
import be.BaseActivityHolder
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.viper.main.MainActivityStarter

class AgreementsRouter(private val mainStarter: MainActivityStarter,
                       private val trackWebBrowserStarter: UtmUrlLauncher)
    : BaseActivityHolder<AppCompatActivity>(), AgreementsRouting {

    override fun openMain() {
        val activity = activity ?: return
        mainStarter.startFinishingOthers(activity, parseIntent(activity.intent))
    }

    override fun openPrivacyPolicy() {
        activity?.let {
            trackWebBrowserStarter.openUrl(it, "https://company.example/pl/privacy-policy", "privacy")
        }
    }

    /**
     * Missing extras fall back to null for the channel and the tab, and to false for the
     * update-dialog flag, so an intent without extras still builds valid params.
     */
    fun parseIntent(intent: Intent): MainScreenParams {
        val startupChannel = intent.getParcelableExtra<StartupChannel>("STARTUP_CHANNEL_EXTRA")
        val shouldUpdateDialogBeDisplayed = intent.getBooleanExtra("SHOULD_UPDATE_DIALOG_BE_DISPLAYED_EXTRA", false)
        val initialMainTab = intent.getSerializableExtra("INITIAL_MAIN_TAB_EXTRA")?.castTo(MainTab::class)

        return MainScreenParams(shouldUpdateDialogBeDisplayed, startupChannel, initialMainTab)
    }
}
