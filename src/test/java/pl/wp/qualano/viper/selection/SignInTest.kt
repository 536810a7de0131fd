package pl.wp.qualano.viper.selection

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.StartApp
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
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import stubs.server.StandInServer
import testing.await
import testing.idleUntil
import java.time.Duration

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
 * Sign-in and registration as the app's component joins them: a guest's main screen opens the login
 * selection, whose sign-in button opens the e-mail login, where a wrong password shows the error and
 * the stand-in's account signs in, to a main screen that shows no error; its "create an account" opens the registration, which makes the account on the stand-in
 * server. Either way the user is kept on the device and the main screen opens. The register selection
 * opens the registration or, for an account already made, the e-mail login; a refused captcha stops a
 * sign-in.
 */
@RunWith(RobolectricTestRunner::class)
// The norrovio classes instrumented put this test in a sandbox of its own: the component's
// AmMonitor keeps this application in process singletons (lifecycle listener, sync trigger).
// Google Play services present, as on a user's phone (the main screen's check would queue its dialog before the login's).
@Config(application = SignInApp::class, instrumentedPackages = ["com.norrovio.lib"], shadows = [StartApp.PlayServicesOnDevice::class])
class SignInTest {

    private val server = StandInServer.start()

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        consent2.ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        HCaptcha.answerWith(null)
        FlowManager.destroy()
    }

    private val app = org.robolectric.RuntimeEnvironment.getApplication()

    private val keptUsers by lazy {
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()))
    }

    private fun startServices() {
        FlowManager.init(FlowConfig.Builder(app).build())
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        HCaptcha.answerWith("token")
    }

    /** The login selection as LoginSelectionScreen opens it (or the register selection); [buttons] are clicked there and the screens they start are returned. */
    private fun fromLoginSelection(vararg buttons: Int, register: Boolean = false): List<Intent> {
        startServices()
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
        idleUntil { login.supportFragmentManager.fragments.any { it is GenericDialog } }
        assertEquals(1, login.supportFragmentManager.fragments.count { it is GenericDialog })
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The screens under the one open, which a main screen opened with its task cleared takes away. */
    private val task = mutableListOf<ActivityController<out android.app.Activity>>()

    /**
     * A returning guest's main screen as the app's component builds it, on a device with a network; its app bar's
     * "log in or register" opens the login selection, whose [button] is clicked: the screen it starts is returned.
     */
    private fun fromGuestMainScreen(button: Int): Intent {
        testing.connectDevice()
        // The super app's pages wait for frames, which run as the clock moves (idleFor): idle() returns with them paused.
        ShadowChoreographer.setPaused(true)
        // The web-services config's address and the consent kit, whose page the signed-in user's startup dialogs open, as QualanoApp sets them.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        consent.ConsentPage.configure(pl.wp.androidgdpr.ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
            Robolectric.setupService(InjectedMediaSessionService::class.java).onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        startServices()
        val guest = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        composeRoot(guest.get().window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
            .last { node -> SemanticsActions.OnClick in node.config && node.all().any { it.config.getOrNull(SemanticsProperties.Text)
                ?.joinToString().orEmpty().contains(app.getString(R.string.log_in_or_register_1)) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val selectionIntent = shadowOf(guest.get()).nextStartedActivity
        assertEquals(SelectionActivity::class.java.name, selectionIntent.component!!.className)
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, selectionIntent).setup()
        guest.pause().stop()
        task += listOf(guest, selection)
        selection.get().findViewById<Button>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(selection.get()).nextStartedActivity
    }

    @Test
    fun `from a guest's main screen the sign-in button leads to the e-mail login, where the stand-in's account signs in`() {
        val loginIntent = fromGuestMainScreen(R.id.btnAuthorization)
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        // The screen binds its views 35 ms after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        login.findViewById<EditText>(R.id.fieldEmail).setText("anna@example.com")
        login.findViewById<EditText>(R.id.fieldPassword).setText("wrong")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idleUntil { login.supportFragmentManager.fragments.any { it is GenericDialog } }
        assertEquals(1, login.supportFragmentManager.fragments.count { it is GenericDialog })
        assertEquals(null, shadowOf(login).peekNextStartedActivity())

        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in button is back for another try, the spinner gone.
        assertEquals(View.VISIBLE, login.findViewById<Button>(R.id.btnLogin).visibility)
        assertEquals(View.GONE, login.findViewById<ProgressBar>(R.id.viewLoading).visibility)
        login.findViewById<EditText>(R.id.fieldPassword).setText("secret1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val kept = keptUsers.first(UserDetailsDBFlowSpecification()).await()
        val mainIntent = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        assertEquals("anna@example.com", kept.login)

        // The main screen clears the task: Android destroys the screens in it (the guest's main screen) before it opens,
        // and it loads its channel list with no error on it or in a toast.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, mainIntent.flags)
        task.forEach { it.destroy() }
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val channels = { main.findViewById<RecyclerView>(R.id.channelsRecyclerView)?.adapter?.itemCount ?: 0 }
        idleUntil { channels() > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val error = app.getString(R.string.error_generic)
        assertFalse(ShadowToast.showedToast(error))
        assertFalse(testing.shownTexts(main.window.decorView).toString(), error in testing.shownTexts(main.window.decorView))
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
        idleUntil { shadowOf(register).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertEquals("ewa@example.com", keptUsers.first(UserDetailsDBFlowSpecification()).await().login)
    }
}
