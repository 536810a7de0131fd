package pl.wp.qualano

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity
import pl.wp.qualano.viper.splash.SplashActivity
import stubs.server.StandInServer
import testing.AppStartRunner
import java.time.Duration

/**
 * The app's start: QualanoApp made from the manifest, its launcher activity opened, and the splash
 * screen's route for a new user on a phone, the super app's welcome screen.
 */
@RunWith(AppStartRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Test
    fun `a new user on a phone goes from the splash screen to the welcome screen`() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(QualanoApp::class.java, app.javaClass)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (next == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(SuperAppWelcomeScreenActivity::class.java.name, next?.component?.className)
    }
}
