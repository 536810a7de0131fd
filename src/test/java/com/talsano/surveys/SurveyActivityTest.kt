package com.talsano.surveys

import android.app.Application
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyActivityTest {

    private val received = LinkedBlockingQueue<Pair<String, String>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            received.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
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
    fun `a text question answered and submitted sends its answer and closes the survey`() {
        val colors = ClassicColorScheme(Color.WHITE, Color.LTGRAY, Color.BLUE, Color.BLACK, Color.DKGRAY, Color.WHITE, null)
        val question = SurveyQuestionSurveyPoint(7, "What did you watch?", null, "text", emptyList())
        val app = RuntimeEnvironment.getApplication()
        SurveyActivity.show(app, Survey("s1", listOf(question), colors))
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        activity.findViewById<EditText>(R.id.fragment_classic_question_text_input)!!.setText("The match")
        activity.findViewById<Button>(R.id.fragment_classic_default_submit_button)!!.performClick()

        val (path, body) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/surveys/s1/answers", path)
        val payload = JSONObject(body)
        assertEquals(7, payload.getInt("survey_point_id"))
        assertEquals("The match", payload.getJSONArray("responses").getJSONObject(0).getString("content"))
        assertTrue(activity.isFinishing)
    }
}
