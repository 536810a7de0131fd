package com.talsano.surveys

import android.app.Application
import android.graphics.Color
import android.os.Looper
import app.auth.AuthState
import app.core.DeviceTypeChecker
import app.events2.EventBus
import app.events4.EventStreams
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.mirazo.ScreenVisibilityChangeEvent
import app.model.User
import device.GetDeviceInfo
import io.reactivex.Observable
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.service.UserTraitsService
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.wp.qualano.service.TalsanoTracker
import testing.RecordingServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyFlowTest {

    private val surveys = """{"surveys": [{"id": "s1",
        "conditions": [{"type": "screen", "name": "screen", "values": ["channel_list"], "delay": 0},
                       {"type": "trait", "name": "userType", "values": ["premium"]}],
        "theme": {"bg_primary": "#FFFFFF", "bg_secondary": "#EEEEEE", "accent": "#1E88E5", "text_primary": "#000000",
                  "text_secondary": "#444444", "text_accent": "#FFFFFF", "overlay": null},
        "points": [{"id": 7, "type": "question", "answer_type": "text", "title": "What did you watch?"}]}]}"""
    private val server = RecordingServer(surveys)

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun `a survey the server defines for a premium user's screen is shown there, answered, and its answer reaches the server`() {
        val app = RuntimeEnvironment.getApplication()
        val displayed = mutableListOf<String>()
        val tracker = TalsanoTracker()
        val visibility = EventBus<ScreenVisibilityChangeEvent>()
        val hub = LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        UserTraitsService(
            app, Observable.just(AuthState.LoggedIn(User(id = 7, type = UserType.PREMIUM))), EventStreams.events(visibility),
            DeviceTypeChecker(app), GetDeviceInfo(), tracker, hub,
        ).start()
        tracker.addEventListener(object : SurveyEventListener {
            override fun onSurveyDisplayed(surveyId: String) {
                displayed += surveyId
            }
        })
        visibility.post(ScreenVisibilityChangeEvent(ScreenVisibilityEvent.VISIBLE, "channel_list"))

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

        val (path, body) = server.nextPost()
        assertEquals("/surveys.talsano.example/surveys/s1/answers", path)
        val payload = JSONObject(body)
        assertEquals(7, payload.getInt("survey_point_id"))
        assertEquals("The match", payload.getJSONArray("responses").getJSONObject(0).getString("content"))
        assertTrue(activity.isFinishing)

        visibility.post(ScreenVisibilityChangeEvent(ScreenVisibilityEvent.VISIBLE, "epg"))
        visibility.post(ScreenVisibilityChangeEvent(ScreenVisibilityEvent.VISIBLE, "channel_list"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("a survey is shown once, and only on its screen", shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `a single choice question is not submitted without a choice, then sends the chosen option`() {
        val colors = ClassicColorScheme(Color.WHITE, Color.LTGRAY, Color.BLUE, Color.BLACK, Color.DKGRAY, Color.WHITE, null)
        val options = listOf(QuestionPointAnswer(31, "Sport"), QuestionPointAnswer(32, "Films"))
        val app = RuntimeEnvironment.getApplication()
        SurveyActivity.show(app, Survey("s2", listOf(SurveyQuestionSurveyPoint(8, "Favourite?", null, "single", options)), colors))
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val submit = activity.findViewById<Button>(R.id.fragment_classic_default_submit_button)!!

        submit.performClick()
        assertEquals("Please select one option", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        val list = activity.findViewById<RecyclerView>(R.id.options)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.item_classic_choice_option)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        submit.performClick()

        val (path, body) = server.nextPost()
        assertEquals("/surveys.talsano.example/surveys/s2/answers", path)
        assertEquals(32, JSONObject(body).getJSONArray("responses").getJSONObject(0).getInt("question_answer_id"))
        assertTrue(activity.isFinishing)
    }
}
