/*
 * Runs under a plain Application, so the test builds DaggerAppComponent itself. It injects the
 * edition screen by swapping the activity's componentManager for one that returns an activity
 * component built from that same app component, which holds the copied session cookies. The save
 * button's throttle runs on RxJava's computation scheduler; that scheduler is replaced with a
 * TestScheduler, so the test advances 200 ms by hand. tearDown destroys DBFlow and resets RxJava's
 * plugins, undoing the swap.
 */
package pl.wp.qualano.viper.agreements_edition

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.agreements.AgreementsEditionStarter
import app.logging.LogSink
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubs.server.StandInServer
import testing.PilotSession

/**
 * The agreements edition as the settings row opens it and the activity component fills it: the
 * signed-in user's consents are shown, and changed consents saved there reach the server; declined
 * terms lead to the blockade, accepted ones close the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementsEditionTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built by hand because no application here generates a component.
     */
    private val component = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build()

    /** The signed-in user as the app keeps it on the device. */
    private val localUsers = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    /** The save button drops a click within 200 ms of the last (View.clicks' throttle): its clock, held by the test. */
    private val clock = TestScheduler().also { RxJavaPlugins.setComputationSchedulerHandler { _ -> it } }

    @After
    fun tearDown() {
        FlowManager.destroy()
        // Removes the computation handler too; without it, later tests' computation work would
        // wait on this TestScheduler.
        RxJavaPlugins.reset()
    }

    /**
     * Up to 1000 idle-and-sleep rounds, about five seconds plus idle time; it returns quietly on
     * timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun `the consents come from the account, declined terms open the blockade and accepted ones close the screen`() {
        // DBFlow must be ready before `localUsers.update` below.
        FlowManager.init(FlowConfig.Builder(app).build())
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val session = PilotSession(app)
        session.signIn("ola@example.com", "secret3")
        // The app signs in through its own client; its cookie jar keeps the session cookie in memory.
        val server = StandInServer.start().toHttpUrl()
        // Reads the component's private `cookieJar` Provider by reflection; `get()` on it gives
        // the jar the screen's requests use.
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        // The consents the server holds for this account; the user is also stored locally.
        val before = session.user().also { localUsers.update(it).blockingAwait() }.userAgreements

        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgreementsEditionStarter().startAgreementsEdition(settings)
        val controller = Robolectric.buildActivity(AgreementsEditionActivity::class.java, shadowOf(settings).nextStartedActivity)
        val activity = controller.get().apply { setTheme(R.style.WpPilot) }
        // The activity component needs the activity instance, so it is built between `get()` and
        // `setup()`.
        val screen = (component.retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(activity).build()
        // Replaced before `setup()`, so injection during onCreate gets `screen` and its
        // dependencies from this component.
        activity.componentManager = object : ActivityComponentManager(activity) {
            override fun generatedComponent(): Any = screen
        }
        controller.setup()
        // One idle lets the loaded consents reach the check boxes.
        shadowOf(Looper.getMainLooper()).idle()

        val rodo = activity.findViewById<AppCompatCheckBox>(R.id.checkBoxRodoAgreement)
        val mailing = activity.findViewById<AppCompatCheckBox>(R.id.checkBoxMailingAgreement)
        // Both boxes must match the account: terms to isAgreement, mailing to isMarketing.
        assertEquals(before.isAgreement to before.isMarketing, rodo.isChecked to mailing.isChecked)

        // Terms declined: the server still asks for them, so the blockade opens.
        rodo.isChecked = false
        activity.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Declining reached the server before the blockade opened.
        assertEquals(false, session.user().userAgreements.isAgreement)

        rodo.isChecked = true
        // `performClick` toggles mailing through the view's own click handling.
        mailing.performClick()
        // Moves the throttle clock past its 200 ms window, so the second save click is not
        // dropped.
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        activity.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val saved = session.user().userAgreements
        // The terms are accepted and marketing is the opposite of its starting value.
        assertEquals(true to !before.isMarketing, saved.isAgreement to saved.isMarketing)
    }
}
