/*
 * Opens the in-app message activity against a local server that holds back its content until
 * released. This shows the screen is up before any content comes, and that the content is laid out
 * once it does. The handler blocks on a latch; the test checks that nothing has been answered
 * after setup, releases the latch, then pumps the main looper until the background view gets a
 * drawable.
 */
package com.norrovio.lib.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.norrovio.lib.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RecordingServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvancedPushActionInAppTest {

    private val server = RecordingServer()

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun `the in-app opens at once, without waiting for its content, and lays the content out once it arrives`() {
        val content = """{"structure":{"format":"TEXT","position":"CENTER","messageColor":"#FFFFFF","messageShape":1,"button":"NO_BUTTON","transparent":0.5},""" +
            """"content":{"closeBtn":{"id":"close","color":"#000000","shape":"CROSS"},"title":{"text":"New film","fontColor":"#000000","fontSize":16,"align":"CENTER"},""" +
            """"description":{"text":"Watch it tonight","fontColor":"#000000","fontSize":14,"align":"LEFT"}}}"""
        // The content JSON is carried as a string value under inAppContent, so it is quoted inside
        // the outer body.
        val body = JsonObject().apply { addProperty("inAppContent", content) }.toString().toByteArray()
        val release = CountDownLatch(1)
        val answered = AtomicBoolean()
        // A slow network: the content comes only when the test lets it (or after a second).
        val inApp = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Blocks the server thread until the latch is released or a second passes. It then
            // sets answered and sends the body with its exact length.
            createContext("/") { exchange ->
                release.await(1, TimeUnit.SECONDS)
                answered.set(true)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AdvancedPushActionInApp::class.java)
            .putExtra("url", "http://localhost:${inApp.address.port}/inapp").putExtra("pushId", "p1")

        val screen = Robolectric.buildActivity(AdvancedPushActionInApp::class.java, intent).setup().get()
        // Setup has returned while the server still has not answered, so the activity did not wait
        // for its content.
        assertFalse(answered.get())
        release.countDown()
        val background = screen.findViewById<View>(R.id.constraintBackground)
        val deadline = System.currentTimeMillis() + 10000
        // Pumps the main looper for up to ten seconds until the laid-out content sets a
        // background.
        while (background.background == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The structure's dimming is laid out, and the content after it (the close button's icon
        // font is an asset) keeps the in-app open.
        assertNotNull(background.background)
        assertFalse(screen.isFinishing)
        // Stops the content server at once, without a grace period.
        inApp.stop(0)
    }
}
