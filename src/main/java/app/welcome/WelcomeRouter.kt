/*
 * Routing for the welcome screen that starts the next screen from the held activity. It opens
 * registration selection, login selection, or the main activity with trial-catalog params while
 * finishing other activities. Each route does nothing while no activity is held.
 */
package app.welcome

import android.app.Activity
import app.mainscreen.MainScreenParams
import be.BaseActivityHolder
import login.selection.LoginSelectionScreen
import login.selection.RegisterSelectionScreen
import pl.wp.qualano.viper.main.MainActivityStarter

class WelcomeRouter(
    private val registerSelectionStarter: RegisterSelectionScreen,
    private val loginSelectionStarter: LoginSelectionScreen,
    private val mainStarter: MainActivityStarter

) : BaseActivityHolder<Activity>(), WelcomeRouting2 {

    override fun openMainScreen() {
        activity?.let { mainStarter.startFinishingOthers(it, MainScreenParams.forTrialCatalog()) }
    }

    override fun openRegistration() {
        // The bound reference passes the held activity as start's argument.
        activity?.run(registerSelectionStarter::start)
    }

    override fun openLogin() {
        activity?.run(loginSelectionStarter::start)
    }
}
