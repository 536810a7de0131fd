/*
 * Calls StartupNavigator twice on a real Robolectric activity with default shared preferences. It
 * checks which activity each call starts, first before and then after the welcome flag is stored.
 */
package app.startup2

import android.app.Activity
import android.app.Application
import androidx.preference.PreferenceManager
import app.utils.setWelcomeScreenShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupNavigatorTest {

    @Test
    fun `the super-app welcome shows until it has been seen, then the main screen opens`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val navigator = StartupNavigator(MainActivityStarter(), preferences)

        navigator.openMainScreenOrWelcome(activity)
        // nextStartedActivity takes the intent off the queue, so the second check sees only the
        // second start.
        assertEquals(SuperAppWelcomeScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // This is the same preferences object the navigator holds, so its next call reads the
        // flag.
        preferences.setWelcomeScreenShown(true)
        navigator.openMainScreenOrWelcome(activity)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
