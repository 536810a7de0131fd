/*
 * Opens the real agreements blockade against StandInServer. openBlockade registers a new account,
 * copies its cookies into the component's jar by reflection, and stores the user in DBFlow.
 * AgreementsBlockadeStarter then launches the screen from a host activity, and the test builds
 * that exact intent through a Robolectric controller. The setup order is fixed: DBFlow and
 * PlayerConfig are initialised, the account is registered and kept locally, and only then is the
 * activity built. Waits pump the main looper and sleep so network threads can finish. tearDown
 * puts the process lifecycle back to CREATED and destroys FlowManager, so the next test can init
 * again.
 */
package pl.wp.qualano.viper.agreements_blockade

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.blockade.AgreementsBlockadeStarter
import app.core.PlatformDetector
import app.logging.LogSink
import bundle.RegisterBundle
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory.RegisterRetrofitSpecificationFactory
import pl.wp.qualano.widget.dialog.GenericDialog
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import testing.await

/**
 * The agreements blockade as the app's starter opens it and the activity component fills it, for a
 * new account whose terms the server still asks for: the account row shows the signed-in login;
 * confirming without the terms is refused, confirming them then (on the same screen) saves them on
 * the server and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class AgreementsBlockadeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManager<*>).generatedComponent() as DaggerAppComponent

    /** The signed-in user as the app keeps it on the device. */
    private val localUsers = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    /** The app's dialog queue shows dialogs only while the process is started. */
    private val processLifecycle get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun tearDown() {
        // ProcessLifecycleOwner is process-wide; leaving it STARTED would let the next test's
        // dialogs show from the start.
        processLifecycle.currentState = Lifecycle.State.CREATED
        // Without this, the next test's `FlowManager.init` would work on the old database state.
        FlowManager.destroy()
    }

    /**
     * Up to 1000 rounds of idling plus a 5 ms sleep. It gives up silently, so the assertions that
     * follow catch a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** A new account, signed in on the app's cookie jar and kept on the device; then the blockade, as its starter opens it. */
    private fun openBlockade(login: String): Pair<PilotSession, AgreementsBlockadeActivity> {
        // Must come before `localUsers.update` and before the screen reads the user.
        FlowManager.init(FlowConfig.Builder(app).build())
        // The null argument and a logger proxy that ignores every call are passed as given.
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val session = PilotSession(app)
        // Registers through the session's `nginx` service; the password is given twice, plus a
        // captcha value. `await()` blocks until registration finishes.
        RetrofitUserRepository(session.nginx, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))
            .first(RegisterRetrofitSpecificationFactory(PlatformDetector(app)).create(RegisterBundle(login, "haslo123", "haslo123", "captcha"))).await()
        // The URL is both the key for loading the new account's cookies and the key for saving
        // them into the app's jar.
        val server = StandInServer.start().toHttpUrl()
        // Reads the component's private `cookieJar` Provider; this depends on the generated
        // field's name.
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        // The user as the server returns it after registration, saved locally for the screen to
        // read.
        localUsers.update(session.user()).blockingAwait()

        // A started host activity for the starter; the intent it fires is read back from its
        // shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgreementsBlockadeStarter().start(host)
        // Building from the recorded intent keeps whatever extras the starter put on it.
        val controller = Robolectric.buildActivity(AgreementsBlockadeActivity::class.java, shadowOf(host).nextStartedActivity)
        // The theme is set before `setup()`, so it applies when onCreate inflates the layout.
        val activity = controller.get().apply { setTheme(R.style.WpPilot) }
        controller.setup()
        // The account row is filled asynchronously; waiting for it means the screen has loaded the
        // user.
        idleUntil { activity.findViewById<TextView>(R.id.accountEmail)?.text?.isNotEmpty() == true }
        return session to activity
    }

    @Test
    fun `confirming without the terms is refused and the blockade stays, confirming them then saves them on the server and opens the main screen`() {
        val (session, activity) = openBlockade("bez.zgody@example.com")
        assertEquals("bez.zgody@example.com", activity.findViewById<TextView>(R.id.accountEmail).text.toString())
        // Set only now, so the refusal dialog is queued and shown after the account row loaded.
        processLifecycle.currentState = Lifecycle.State.STARTED

        activity.findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement).isChecked = true
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // Marketing set on the server shows the confirm reached it even though the terms were left
        // out.
        idleUntil { session.user().userAgreements.isMarketing }
        // Twenty more rounds let the screen react to the server's answer before the checks.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        assertNull(shadowOf(activity).peekNextStartedActivity())
        // The refusal is a GenericDialog, and it is the only fragment.
        assertEquals(listOf(GenericDialog::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
        assertEquals(true, session.user().userAgreements.isGdprAgreementRequired)

        activity.findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement).isChecked = true
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // The next screen starts only after the save succeeds.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("pl.wp.qualano.viper.main.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // The terms are accepted and the server no longer asks for them.
        assertEquals(true to false, session.user().userAgreements.let { it.isAgreement to it.isGdprAgreementRequired })
    }

    @Test
    fun `logging out on the blockade forgets the account on the device and leaves for the welcome`() {
        val (_, activity) = openBlockade("wyloguj@example.com")

        activity.findViewById<View>(R.id.btnLogout).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // `nextStartedActivity` also removes the intent from the shadow's queue.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
        // After logout the stored user is a guest.
        assertTrue(localUsers.first(UserDetailsDBFlowSpecification()).blockingFirst().isGuest)
    }
}
