package pl.wp.qualano.viper.androidtv.welcome

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.core.ToastManager
import app.mainscreen.MainScreenParams
import app.tvlogin.TvLoginNavigator
import be.BaseActivityHolder
import pl.qualano.R
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.main.MainActivityStarter

/**
 * The TV welcome's ways out: the TV sign-in over it, the main screen as a guest, or out of the app;
 * a no-op when no activity is attached.
 */
class WelcomeRouter(
    private val mainStarter: MainActivityStarter,
    private val loginNavigator: TvLoginNavigator,
) : BaseActivityHolder<Activity>(), WelcomeRouting {

    private fun Activity.startupChannel(): StartupChannel? = intent.getParcelableExtra("STARTUP_CHANNEL_EXTRA")

    override fun next() {
        (currentActivity() as? FragmentActivity)?.let { loginNavigator.showLoginFragment(it) }
    }

    override fun back() {
        currentActivity()?.finish()
    }

    override fun skip() {
        currentActivity()?.let { activity ->
            ToastManager.showTextToast(activity.applicationContext, activity.getString(R.string.welcome_try_mode_toast_info), 1)
            mainStarter.startWithParams(activity, MainScreenParams(false, activity.startupChannel()))
            activity.finish()
        }
    }

    override fun home() {
        currentActivity()?.let { activity ->
            mainStarter.startFinishingOthers(activity, MainScreenParams(false, activity.startupChannel()))
        }
    }
}
