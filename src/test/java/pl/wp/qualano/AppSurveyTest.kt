/*
 * Runs the app's survey flow against StandInServer. The Dagger component is built from the
 * application context and its services are started. SettingsFragment is then created through the
 * factory that the activity component provides. The test idles until SurveyActivity is started,
 * fills in and submits its text answer, and polls the server's answers endpoint until the answer
 * is listed. DBFlow, Firebase and the Facebook SDK are set up before each test, and DBFlow is
 * destroyed after it.
 */
package pl.wp.qualano

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.talsano.surveys.R
import com.talsano.surveys.SurveyActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import di.DialogFactoryProvider
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.viper.settings.SettingsFragment
import stubs.server.StandInServer
import java.net.URL

/** The app's survey trigger (its component's services, as QualanoApp starts them) over the stand-in server's surveys. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSurveyTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before
    fun setUp() {
        // The returned address is kept to build the answers URL at the end.
        server = StandInServer.start()
        FlowManager.init(FlowConfig.Builder(app).build())
        // What QualanoApp sets up before any screen starts.
        FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
    }

    @After
    fun tearDown() {
        // FlowManager holds global state; destroying it lets the next test's init start afresh.
        FlowManager.destroy()
        StandInServer.stop()
    }

    @Test
    fun theServersSurveyForTheSettingsTabIsShownThereAnsweredAndItsAnswerReachesTheServer() {
        val component = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build()
        // Started by hand, since the test runs with a plain Application.
        component.services().forEach { it.start() }
        // The theme is set before setup(), so the views created in onCreate and the fragment's
        // views are inflated with it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(pl.qualano.R.style.WpPilot) }.setup().get()
        val retained = component.retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
        val factory = (retained.activityComponentBuilder().activity(activity).build() as DialogFactoryProvider).dialogFactory
        // commitNow adds the fragment synchronously, before the wait below starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            factory.instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var started = shadowOf(app).nextStartedActivity
        // nextStartedActivity consumes the intent it returns, so each pass keeps the last non-null
        // one. The loop ends once SurveyActivity was started or after ten seconds.
        while (started?.component?.className != SurveyActivity::class.java.name && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity ?: started
        }
        // Built from the captured intent, so the survey gets the data the trigger put into it.
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, started).setup().get()
        survey.findViewById<EditText>(R.id.fragment_classic_question_text_input)!!.setText("More football")
        survey.findViewById<Button>(R.id.fragment_classic_default_submit_button)!!.performClick()

        val answers = "$server/surveys.talsano.example/surveys/settings-feedback/answers"
        // The answer may reach the server after the click returns, so the endpoint is read again
        // every 20 ms, under the same deadline as the wait above.
        var sent = JSONArray(URL(answers).readText())
        while (sent.length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            sent = JSONArray(URL(answers).readText())
        }
        // The first response of the first submitted answer must be the text typed above.
        assertEquals("More football", sent.getJSONObject(0).getJSONArray("responses").getJSONObject(0).getString("content"))
    }
}
