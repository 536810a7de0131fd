/*
 * Hands push messages straight to a freshly set-up listener service and checks, through the shadow
 * notification manager, that none of three pushes posts a notification. Each case starts from the
 * same complete set of fields and changes one: the sender, the type, or a missing mid.
 */
package com.norrovio.lib.fcm

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RecordingServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmFirebaseListenerServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val server = RecordingServer()

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.stop()

    /**
     * Each call sets up a new service instance and calls onMessageReceived directly, with the
     * given pairs as the message data.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(AmFirebaseListenerService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    private val complete = arrayOf(
        "sender" to "norrovio", "type" to "N", "pushId" to "p1", "title" to "New film",
        "msg" to "Watch it tonight", "url" to "https://tv.example/film", "cid" to "c1", "mid" to "m1"
    )

    @Test
    fun `pushes of other senders, of unknown types or missing a field show nothing`() {
        push(*complete.map { if (it.first == "sender") "sender" to "other" else it }.toTypedArray())
        push(*complete.map { if (it.first == "type") "type" to "X" else it }.toTypedArray())
        push(*complete.filter { it.first != "mid" }.toTypedArray())

        // One empty list covers all three pushes, so any one of them posting would fail the test.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
