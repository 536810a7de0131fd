/*
 * Runs under AppStartRunner, so the application is QualanoApp (the first assertion checks this),
 * and creates the messaging service through Robolectric. The test pushes once while pushes are off
 * and expects no notification. It then builds the settings fragment through the app's own Dagger
 * component on a plain AppCompatActivity, clicks the push switch, waits until the settings
 * database shows pushes enabled, pushes again and follows the single notification. The
 * RecordingServer collects the callback POSTs for display and tap, which the test reads in turn.
 */
package pl.wp.qualano.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.messaging.RemoteMessage
import com.norrovio.lib.push.PushNotificationUrlActionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import dagger.hilt.android.internal.managers.ActivityComponentManager
import di.DialogFactoryProvider
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.QualanoApp
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.settings.SettingsFragment
import testing.AppStartRunner
import testing.RecordingServer

/**
 * A push reaches the app's messaging service, made and injected by QualanoApp's own component as
 * Android creates it; it is shown only once the user has switched pushes on in settings, and its
 * tap opens the link it names, which the app's main screen takes.
 */
@RunWith(AppStartRunner::class)
class PushMessagingServiceTest {

    /**
     * One server serves the whole class; it is started before all tests and stopped after them.
     */
    companion object {
        private val server = RecordingServer()

        @BeforeClass
        @JvmStatic
        fun startServer() = server.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's shadow of the notification manager lists every notification posted.
     */
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Drains the main looper every 10 ms until the condition holds or ten seconds pass; it does
     * not fail on timeout and leaves that to the assertion that follows.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads recorded POST bodies one after another and returns the first that contains the given
     * text, skipping any others.
     */
    private fun nextPost(containing: String) = generateSequence { server.nextPost().second }.first { containing in it }

    @Test
    fun `a push is shown as the app's notification only once the user switches pushes on, and its tap opens the link it names`() {
        assertEquals(QualanoApp::class.java, context.javaClass)
        val service = Robolectric.setupService(PushMessagingService::class.java)
        // The two pushes carry the same data and differ only in pushId.
        fun push(id: String) = service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "sender" to "norrovio", "type" to "U", "pushId" to id, "title" to "New film", "msg" to "Watch it tonight",
            "url" to "https://app.example/film", "am-deeplink-url" to "https://app.example/film", "cid" to "c1", "mid" to "m1",
        )).build())

        push("p1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())

        // The user switches pushes on in the settings tab, which the app's component makes.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        // Builds an activity component for the host from the app's retained component through
        // Hilt's entry point, so the fragment gets the app's own bindings.
        val screens = ((context as QualanoApp).generatedComponent() as DaggerAppComponent).retainedComponentBuilder().build()
            .let { it as ActivityComponentManager.ActivityComponentBuilderEntryPoint }.activityComponentBuilder().activity(host).build()
        // The fragment comes from the component's fragment factory, reached through
        // DialogFactoryProvider, instead of a plain constructor, so its dependencies are filled
        // in.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content,
            (screens as DialogFactoryProvider).dialogFactory.instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<SwitchCompat>(R.id.switchPushesEnabled).performClick()
        // The test waits for the flag stored in the settings table, not for the switch's state.
        idleUntil { DBFlowSettingsRepository().first(SettingsDBFlowSpecification()).blockingFirst().pushesEnabled }
        push("p2")
        idleUntil { notifications.allNotifications.isNotEmpty() }
        // single() fails if the first push, sent while pushes were off, was also shown.
        val notification = notifications.allNotifications.single()
        assertEquals("New film", shadowOf(notification).contentTitle)
        // Showing the notification must also report DISPLAYED to the server.
        nextPost("callback=DISPLAYED")

        // Starts the activity with the intent the notification's tap would send.
        Robolectric.buildActivity(PushNotificationUrlActionActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        nextPost("callback=ACTION_TAKEN")
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://app.example/film"), opened.action to opened.data)
        // The opened VIEW intent must resolve to MainActivity, which shows that the app's main
        // screen claims the link.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }
}
