package com.talsano.surveys

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.service.TalsanoTracker
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyFlowTest {

    private val surveys = """{"surveys": [{"id": "s1",
        "conditions": [{"type": "screen", "name": "screen", "values": ["channel_list"], "delay": 0}],
        "theme": {"bg_primary": "#FFFFFF", "bg_secondary": "#EEEEEE", "accent": "#1E88E5", "text_primary": "#000000",
                  "text_secondary": "#444444", "text_accent": "#FFFFFF", "overlay": null},
        "points": [{"id": 7, "type": "question", "answer_type": "text", "title": "What did you watch?"}]}]}"""
    private val answers = LinkedBlockingQueue<Pair<String, String>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val body = if (exchange.requestMethod == "GET") surveys.toByteArray() else {
                answers.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
                ByteArray(0)
            }
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    @Before
    fun startServer() {
        server.start()
        System.setProperty("talsano.endpoint", "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("talsano.endpoint")
    }

    @Test
    fun `a survey the server defines for a screen is shown there, answered, and its answer reaches the server`() {
        val app = RuntimeEnvironment.getApplication()
        val displayed = mutableListOf<String>()
        val tracker = TalsanoTracker()
        tracker.initialize(app)
        tracker.addEventListener(object : SurveyEventListener {
            override fun onSurveyDisplayed(surveyId: String) {
                displayed += surveyId
            }
        })
        tracker.setScreenName("channel_list")

        val deadline = System.currentTimeMillis() + 10_000
        var started = shadowOf(app).nextStartedActivity
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
        }
        assertEquals(SurveyActivity::class.java.name, started!!.component!!.className)
        assertEquals(listOf("s1"), displayed)

        val activity = Robolectric.buildActivity(SurveyActivity::class.java, started).setup().get()
        activity.findViewById<EditText>(R.id.fragment_classic_question_text_input)!!.setText("The match")
        activity.findViewById<Button>(R.id.fragment_classic_default_submit_button)!!.performClick()

        val (path, body) = answers.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/surveys/s1/answers", path)
        val payload = JSONObject(body)
        assertEquals(7, payload.getInt("survey_point_id"))
        assertEquals("The match", payload.getJSONArray("responses").getJSONObject(0).getString("content"))
        assertTrue(activity.isFinishing)
    }
}
