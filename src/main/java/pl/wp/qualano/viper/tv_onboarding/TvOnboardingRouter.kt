package pl.wp.qualano.viper.tv_onboarding

import android.app.Activity
import app.mainscreen.MainScreenParams
import be.BaseActivityHolder
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import pl.wp.qualano.viper.main.MainActivityStarter
import tvonboarding.TvOnboardingRouting

/**
 * Leaves the onboarding for the main screen or the TV welcome, handing on the startup channel the
 * splash gave it; a no-op when no activity is attached.
 */
class TvOnboardingRouter(
    private val mainStarter: MainActivityStarter,
    private val welcomeStarter: WelcomeStarter,
) : BaseActivityHolder<Activity>(), TvOnboardingRouting {

    private fun Activity.startupChannel(): StartupChannel? = intent.getParcelableExtra("STARTUP_CHANNEL_EXTRA")

    override fun showMain() {
        currentActivity()?.let { activity ->
            mainStarter.startWithParams(activity, MainScreenParams(false, activity.startupChannel()))
            activity.finish()
        }
    }

    override fun showWelcome() {
        currentActivity()?.let { activity ->
            welcomeStarter.start(activity, activity.startupChannel())
            activity.finish()
        }
    }
}
