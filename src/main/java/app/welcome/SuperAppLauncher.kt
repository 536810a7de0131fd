/*
 * Chooses where an activity goes next. If the super-app config is enabled, the startup navigator
 * opens the main screen or welcome; otherwise WelcomeActivity starts directly.
 */
package app.welcome

import android.app.Activity
import android.content.Intent
import app.startup2.StartupNavigator
import javax.inject.Provider
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.welcome.WelcomeActivity

class SuperAppLauncher(
    private val superAppConfig: Provider<SuperAppConfig>,
    private val startSuperApp: StartupNavigator
) {
    fun launch(activity: Activity) {
        // The config is read from the provider on every launch call, not once at construction.
        if (superAppConfig.get().enabled) {
            startSuperApp.openMainScreenOrWelcome(activity)
        } else {
            activity.startActivity(Intent(activity, WelcomeActivity::class.java))
        }
        // Runs after either branch, so the calling activity always finishes once the next screen
        // is started.
        activity.finish()
    }
}
