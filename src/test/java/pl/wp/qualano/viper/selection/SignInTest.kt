package pl.wp.qualano.viper.selection

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.startup.InitializationProvider
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.hcaptcha.sdk.HCaptcha
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import login.selection.LoginSelectionScreen
import login.selection.RegisterSelectionScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.player.PlayerConfig
import playerlog.PlayerLoggerAdapter
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.viper.login.LoginActivity
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.register.RegisterActivity
import pl.wp.qualano.viper.selection.starter.PresenterType
import pl.wp.qualano.widget.dialog.GenericDialog
import stubs.server.StandInServer
import testing.await

/** The application as the screens' Hilt bases ask it: the app's own component, without the app's start. */
class SignInApp : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { DaggerAppComponent.builder().contextModule(ApplicationContextModule(this)).build() }
    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        PlayerConfig.init(this, logger = PlayerLoggerAdapter(LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })))
    }
}

/**
 * Sign-in and registration as the app's component joins them: the login selection's sign-in button
 * opens the e-mail login, where a wrong password shows the error and the stand-in's account signs
 * in; its "create an account" opens the registration, which makes the account on the stand-in
 * server. Either way the user is kept on the device and the main screen opens. The register selection
 * opens the registration or, for an account already made, the e-mail login; a refused captcha stops a
 * sign-in.
 */
@RunWith(RobolectricTestRunner::class)
// The norrovio classes instrumented put this test in a sandbox of its own: the component's
// AmMonitor keeps this application in process singletons (lifecycle listener, sync trigger).
@Config(application = SignInApp::class, instrumentedPackages = ["com.norrovio.lib"])
class SignInTest {

    private val server = StandInServer.start()

    @After
    fun tearDown() {
        HCaptcha.answerWith(null)
        FlowManager.destroy()
    }

    private fun <T : android.app.Activity> idleUntil(activity: T, done: (T) -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(activity)) return
            Thread.sleep(5)
        }
    }

    private val app = org.robolectric.RuntimeEnvironment.getApplication()

    private val keptUsers by lazy {
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()))
    }

    /** The login selection as LoginSelectionScreen opens it (or the register selection); [buttons] are clicked there and the screens they start are returned. */
    private fun fromLoginSelection(vararg buttons: Int, register: Boolean = false): List<Intent> {
        FlowManager.init(FlowConfig.Builder(app).build())
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        HCaptcha.answerWith("token")
        val screen = if (register) RegisterSelectionScreen { error("dispatched by the test") } else LoginSelectionScreen { error("dispatched by the test") }
        val selectionIntent = Intent(app, SelectionActivity::class.java)
            .putExtra("PRESENTER_TYPE", screen.selectionPresenterType().type)
            .putExtra("SELECTION_TYPE_EXTRA", screen.createScreenParams(app))
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, selectionIntent).setup().get()
        return buttons.map {
            selection.findViewById<Button>(it).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(selection).nextStartedActivity
        }
    }

    @Test
    fun `the register selection's buttons open the registration and, for an account already made, the e-mail login`() {
        val (register, login) = fromLoginSelection(R.id.btnAuthorization, R.id.btnOtherSelectionScreen, register = true)
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun `a refused captcha stops the e-mail sign-in with an error`() {
        val loginIntent = fromLoginSelection(R.id.btnAuthorization).single()
        HCaptcha.answerWith(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.findViewById<EditText>(R.id.fieldEmail).setText("anna@example.com")
        login.findViewById<EditText>(R.id.fieldPassword).setText("secret1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idleUntil(login) { it.supportFragmentManager.fragments.any { f -> f is GenericDialog } }
        assertEquals(1, login.supportFragmentManager.fragments.count { it is GenericDialog })
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun `the sign-in button leads to the e-mail login, where the stand-in's account signs in`() {
        val loginIntent = fromLoginSelection(R.id.btnAuthorization).single()
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.findViewById<EditText>(R.id.fieldEmail).setText("anna@example.com")
        login.findViewById<EditText>(R.id.fieldPassword).setText("wrong")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idleUntil(login) { it.supportFragmentManager.fragments.any { f -> f is GenericDialog } }
        assertEquals(1, login.supportFragmentManager.fragments.count { it is GenericDialog })
        assertEquals(null, shadowOf(login).peekNextStartedActivity())

        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in button is back for another try, the spinner gone.
        assertEquals(View.VISIBLE, login.findViewById<Button>(R.id.btnLogin).visibility)
        assertEquals(View.GONE, login.findViewById<ProgressBar>(R.id.viewLoading).visibility)
        login.findViewById<EditText>(R.id.fieldPassword).setText("secret1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idleUntil(login) { shadowOf(it).peekNextStartedActivity() != null }
        val kept = keptUsers.first(UserDetailsDBFlowSpecification()).await()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("anna@example.com", kept.login)
    }

    @Test
    fun `creating an account from the login selection registers it and opens the main screen`() {
        val registerIntent = fromLoginSelection(R.id.btnOtherSelectionScreen).single()
        assertEquals(RegisterActivity::class.java.name, registerIntent.component!!.className)

        val register = Robolectric.buildActivity(RegisterActivity::class.java, registerIntent).setup().get()
        register.findViewById<EditText>(R.id.fieldEmail).setText("ewa@example.com")
        register.findViewById<EditText>(R.id.fieldPassword).setText("haslo123")
        register.findViewById<EditText>(R.id.fieldPasswordRetype).setText("haslo123")
        register.findViewById<Button>(R.id.registerButton).performClick()
        idleUntil(register) { shadowOf(it).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertEquals("ewa@example.com", keptUsers.first(UserDetailsDBFlowSpecification()).await().login)
    }
}
