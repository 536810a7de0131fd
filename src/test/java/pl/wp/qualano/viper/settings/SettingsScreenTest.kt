/*
 * Drives the settings fragment under Robolectric over a real DBFlow database, checking what its
 * rows store and where they lead. The first test builds the fragment by hand around
 * MainSettingsPresenter and a proxy router, flips a switch, then restarts the database to read the
 * stored settings back. The other two tests get the fragment from appFragmentFactory, so the app's
 * own wiring decides what the agreements and log-out rows do. setUp and tearDown bracket every
 * test with FlowManager init and destroy, and tearDown also returns the process-wide lifecycle to
 * CREATED.
 */
package pl.wp.qualano.viper.settings

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.SwitchStub
import app.presenters.SettingsPresenters
import app.settings.MainSettingsPresenter
import app.settings.SettingsRouter
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.usecase.SettingsEnabledChecker
import pl.wp.qualano.util.view.settings_button.SettingsButton
import pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesFragment
import pl.wp.qualano.widget.dialog.GenericDialog
import testing.ComponentApp
import testing.ComponentHost
import testing.RxTrampoline
import testing.appFragmentFactory
import testing.idleUntil

/** The settings tab (SettingsFragment with its presenter, as the app's component joins them) over the stored settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {

    /**
     * Opens the DBFlow database for the test application; the first test calls it a second time
     * after destroy to stand for an app restart.
     */
    private fun startApp() = FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())

    /**
     * Builds a fresh interactor over new DBFlow repositories and specifications each call, so a
     * second call reads only what was written to the database, not state held in an earlier
     * instance.
     */
    private fun interactor() = SettingsInteractor(
        DBFlowSettingsRepository(),
        SettingsDBFlowSpecification(),
        SwitchStub(),
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ),
        UserDetailsDBFlowSpecification(),
    )

    /** Routing records where the rows lead; the test opens no other screen. */
    private val routed = mutableListOf<String>()
    /**
     * A dynamic proxy stands in for every SettingsRouter method: getVersionNameAndCode answers a
     * fixed version text, and every other call appends its method name to routed and returns null,
     * so the test can assert which routes were taken and in what order.
     */
    private val routing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRouter::class.java)) { _, method, _ ->
        if (method.name == "getVersionNameAndCode") "1.0 (1)" else { routed += method.name; null }
    } as SettingsRouter

    /**
     * RxTrampoline is applied as a JUnit rule around every test, so its scheduler setup wraps each
     * test body.
     */
    @get:Rule
    val rx = RxTrampoline()

    @Before
    fun setUp() {
        // The database must be open before any repository built by interactor() or by the app's
        // component is used.
        startApp()
    }

    /**
     * Resets the ProcessLifecycleOwner state that the third test raises to STARTED; that owner is
     * process-wide, so without this the next test would begin in the foreground.
     */
    @After
    fun tearDown() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // Closes the database opened in setUp; the first test has already destroyed and
        // re-initialised it once, so this closes the second instance.
        FlowManager.destroy()
    }

    @Test
    fun theBackgroundPlaybackSwitchIsKeptForTheAppAfterARestartAndTheLicencesRowOpensTheLicences() {
        // The theme is set on the unstarted activity so it is in place before setup runs onCreate
        // and the fragment's views are inflated with it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        // The fragment gets a presenter combined from a single MainSettingsPresenter; commitNow
        // attaches it synchronously so its views exist on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            SettingsFragment(SettingsPresenters.combinePresenters(setOf(MainSettingsPresenter(interactor(), routing))))).commitNow()
        // Runs what attaching the fragment posted to the main looper, such as the presenter
        // delivering the stored settings to the switches.
        shadowOf(Looper.getMainLooper()).idle()
        // Pushed over the main screen, the tab draws the theme's background under its texts.
        assertEquals(activity.getColor(R.color.leanback_background), (activity.findViewById<View>(R.id.scrollView).background as ColorDrawable).color)
        // A fresh database has the background-playback switch off, which is the starting point the
        // click below changes.
        val background = activity.findViewById<SwitchCompat>(R.id.switchPlayInBackground)
        assertEquals(false, background.isChecked)

        // The switch click and the licences-row click are both made before one idle, so the looper
        // settles the setting write and the routing call together.
        background.performClick()
        activity.findViewById<SettingsButton>(R.id.btnOpenSourceLibraries).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Destroying and re-initialising FlowManager drops every in-memory handle, so the reads
        // below can only see what reached the database.
        FlowManager.destroy()
        startApp()
        // After the switch click the enabled flag read through a new SettingsEnabledChecker must
        // be true, while cellular usage stays false, showing the click changed only that one
        // setting.
        assertEquals(true, SettingsEnabledChecker(DBFlowSettingsRepository(), SettingsDBFlowSpecification()).observeEnabled().blockingGet())
        assertEquals(false, interactor().getSettings().blockingFirst().isCellularUsageAllowed)
        // Exactly one routing call is expected; a second call or a different route name would
        // change the list and fail here.
        assertEquals(listOf("openOpenSourceLibraries"), routed)
    }

    /**
     * Uses the app's fragment factory instead of a hand-built presenter, so the agreements row
     * follows the real router.
     */
    @Test
    fun theTabFromTheAppsComponentOpensTheAgreementsEdition() {
        // What QualanoApp sets up before any screen starts.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // sdkInitialize is deprecated, and the suppression keeps that warning off this single
        // call.
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        // The factory is tied to this activity and instantiates SettingsFragment by class name, as
        // the fragment manager would.
        val factory = appFragmentFactory(activity)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            factory.instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<SettingsButton>(R.id.btnEditGeneralAgreements).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent the row started; only its component class is
        // compared, so extras are not checked.
        assertEquals("pl.wp.qualano.viper.agreements_edition.AgreementsEditionActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * ComponentApp replaces the plain Application for this test alone, giving the host activity
     * its component.
     */
    @Test
    @Config(application = ComponentApp::class)
    fun afterTheLicencesAndBackTheLogOutRowAsksForTheConfirmation() {
        // A screen with a dialog queue, as the main screen is; the queue shows dialogs while the app is in the foreground.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        // ComponentHost is kept as a controller so the test can pause, stop and destroy it at the
        // end.
        val host = Robolectric.buildActivity(ComponentHost::class.java).setup()
        val activity = host.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            appFragmentFactory(activity).instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<SettingsButton>(R.id.btnOpenSourceLibraries).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The licences row must replace the settings fragment in android.R.id.content, and that
        // transaction must be on the back stack for the back press below to return.
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is OpenSourceLibrariesFragment)
        // Going back pops the licences fragment and brings the settings fragment back with a newly
        // created view.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // The tab's view is made again: its Log out row still asks.
        activity.findViewById<SettingsButton>(R.id.btnLogout).performClick()
        // Polls until a GenericDialog joins the fragment manager, because the dialog queue shows
        // it asynchronously.
        idleUntil { activity.supportFragmentManager.fragments.any { it is GenericDialog } }
        // Moving the host through pause, stop and destroy releases the dialog queue and the screen
        // before tearDown runs.
        host.pause().stop().destroy()
    }
}
