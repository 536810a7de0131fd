/*
 * Shows a one-question single choice survey through SurveyActivity and walks through it. A submit
 * with no choice gives a toast and keeps the screen open. Picking the second option and submitting
 * then posts the answer to the recording server and finishes the activity.
 */
package com.talsano.surveys

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.RecordingServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyFlowTest {

    private val server = RecordingServer()

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun `a single choice question is not submitted without a choice, then sends the chosen option`() {
        val colors = ClassicColorScheme(Color.WHITE, Color.LTGRAY, Color.BLUE, Color.BLACK, Color.DKGRAY, Color.WHITE, null)
        val options = listOf(QuestionPointAnswer(31, "Sport"), QuestionPointAnswer(32, "Films"))
        val app = RuntimeEnvironment.getApplication()
        SurveyActivity.show(app, Survey("s2", listOf(SurveyQuestionSurveyPoint(8, "Favourite?", null, "single", options)), colors))
        // show only starts the activity, so the started intent is taken from the application's
        // shadow and built into a real activity here.
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val submit = activity.findViewById<Button>(R.id.fragment_classic_default_submit_button)!!

        submit.performClick()
        assertEquals("Please select one option", ShadowToast.getTextOfLatestToast())
        // The failed submit leaves the activity open.
        assertFalse(activity.isFinishing)

        val list = activity.findViewById<RecyclerView>(R.id.options)!!
        // Measuring and laying out the list makes it bind its rows; without this,
        // findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Position 1 is Films, whose answer id is 32.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.item_classic_choice_option)!!.performClick()
        // Runs work posted after the click, up to a second ahead, before submitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        submit.performClick()

        val (path, body) = server.nextPost()
        assertEquals("/surveys.talsano.example/surveys/s2/answers", path)
        // The first response carries id 32, the option picked, not 31.
        assertEquals(32, JSONObject(body).getJSONArray("responses").getJSONObject(0).getInt("question_answer_id"))
        assertTrue(activity.isFinishing)
    }
}
