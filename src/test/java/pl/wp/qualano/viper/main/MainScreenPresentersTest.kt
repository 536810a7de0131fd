/*
 * Runs MainActivity under Robolectric with the app's own Dagger graph and checks how its
 * presenters respond to deep links, to settings switches and to logging out or removing the
 * account. Each test first calls mainScreen, which sets up the environment and builds the
 * activity. The activity's Hilt component is swapped for Component, so the five tabs get bare
 * fragments and the super app is off. Tests that need a session call signedIn before mainScreen,
 * so the session cookie is already stored when the screen starts. They then reach presenters
 * through Moviper's registry and press dialog buttons through Compose semantics. leave undoes the
 * setup after each test; one test also calls it midway to simulate a restart.
 */
package pl.wp.qualano.viper.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.logging.LogSink
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.fragments.ProviderFragmentFactory
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import com.smartlook.android.core.api.Smartlook
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import javax.inject.Provider
import okhttp3.Cookie
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import testing.PilotSession
import testing.appFragmentFactory
import pl.wp.qualano.viper.settings.SettingsFragment
import pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesFragment
import pl.wp.qualano.viper.selection.SelectionActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import testing.ComponentApp
import testing.awaitResult

/**
 * The phone's main screen with the presenter group that the app's component gives it (the user's
 * changes over UserChangesInteractorImpl, MainPresenter over MainInteractor and MainPresenter2),
 * against the stand-in server. The tabs' own fragments and the super app are left to their tests,
 * as in MainActivityTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class MainScreenPresentersTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The stand-in server, reached through the app's own hosts and cookie jar. */
    private val pilot = PilotSession(app)

    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Undoes mainScreen in reverse. It lowers the process back to CREATED, which settingsTab
     * raised to STARTED, destroys the activity, shuts DBFlow down and drops the Rx scheduler
     * hooks, so the next mainScreen installs them again.
     */
    @After
    fun leave() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        controller.stop().destroy()
        FlowManager.destroy()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * A provider that returns a plain Fragment for any requested type; the cast is unchecked
     * because T is erased at runtime, so the tabs never build their real content.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> tab(): Provider<T> = Provider { Fragment() } as Provider<T>

    /**
     * Wraps the real activity component. It forwards the two Hilt entry points by delegation, adds
     * a dialog factory and rewrites injection so that the tabs and the super app are replaced.
     */
    private inner class Component(private val activityComponent: MainActivityInjector) :
        MainActivityInjector, DialogFactoryProvider, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint by activityComponent as FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint by activityComponent as DefaultViewModelFactories.ActivityEntryPoint {
        // A dialog factory built over an empty map of providers.
        override val dialogFactory = ProviderFragmentFactory(emptyMap())

        // Runs the real injection first, then overwrites six fields with the helper's
        // MainActivityFieldInjectors setters; done in the other order, the real injection would
        // overwrite these replacements.
        override fun inject(mainActivity: MainActivity) {
            activityComponent.inject(mainActivity)
            MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
        }
    }

    /**
     * Sets up the environment and builds the activity. The Component must be in place before
     * create(), because Hilt injects in onCreate; this requires a fresh controller on each call.
     */
    private fun mainScreen(): MainActivity {
        // Trampoline runs scheduled io and main-thread work at once on the calling thread, so Rx
        // chains finish before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(app).build())
        // The LogSink is a dynamic proxy whose every method returns null, so the player logs
        // nothing.
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // A new app component on each call, so after leave the restarted screen gets fresh
        // singletons over the same stored data.
        val retained = DaggerAppComponent.builder().contextModule(ApplicationContextModule(app)).build()
            .retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val component = Component(retained.activityComponentBuilder().activity(controller.get()).build() as MainActivityInjector)
        // Replaces the activity's component manager before create(), so Hilt's injection goes
        // through Component.
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        // Creates and starts the activity but does not resume it; tests that need the resumed
        // state call controller.resume. Idling the main looper runs the work posted during start.
        return controller.create().start().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aLinkToTheVodListOpensTheLibraryTab() {
        val activity = mainScreen()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        // The screen opens on the TV tab.
        assertEquals(MainTab.TV.position, pager.currentItem)

        // Delivered through onNewIntent; a link to the app's host with a vod path switches the
        // pager to the library tab.
        controller.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("https://app.example/vod/filmy")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.LIBRARY.position, pager.currentItem)

        // A link to another host is not the app's: the screen stays where it is.
        controller.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("https://other.example/tv")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.LIBRARY.position, pager.currentItem)
    }

    /** The session as the app keeps it from an earlier run: the sign-in's cookie in the app's cookie store. */
    private fun signedIn(login: String, password: String) {
        // Signs in on the server session's own client. Its cookies for the server URL are then
        // copied into the cookie jar that the app builds, host-only and with the longest possible
        // expiry. This needs the qualano.server system property, otherwise the !! throws.
        pilot.signIn(login, password)
        val server = System.getProperty("qualano.server")!!.toHttpUrl()
        CookieJarModule().provideCookieJar(app).saveFromResponse(server, pilot.client.cookieJar.loadForRequest(server).map {
            Cookie.Builder().name(it.name).value(it.value).hostOnlyDomain(it.domain).path(it.path).expiresAt(Long.MAX_VALUE).build()
        })
    }

    /** The main screen's user changes once the user as the server has it is stored and handed on. */
    private fun userChanges(login: String): UserChangesPresenter {
        // Blocks until Moviper has registered a UserChangesPresenter, then takes the first one.
        val userChanges = Moviper.getInstance().getPresenters(UserChangesPresenter::class.java).blockingFirst()
        userChanges.refreshUserChanges()
        // After the refresh, it waits for the first emission that has a login and checks that it
        // is this user.
        assertEquals(login, userChanges.userChangesStream().filter { it.login != null }.awaitResult().getOrThrow().login)
        return userChanges
    }

    /**
     * Depth-first search for the first Compose root view under the given view; returns null when
     * there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** The settings tab as the app's component builds it, over the main screen; the dialog queue shows dialogs while the app is in the foreground. */
    private fun settingsTab(activity: MainActivity): MainActivity {
        // Built through the app's fragment factory, so the settings fragment gets its injected
        // dependencies; commitNow attaches it before the method returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content,
            appFragmentFactory(activity).instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        return activity
    }

    /** Presses the positive button of the shown dialog, as a finger would. */
    private fun confirmDialog() {
        // Polls for up to 10 seconds, idling the looper on each pass, for a placed node with the
        // positive-button test tag in any shown dialog. If none appears, confirm stays null and
        // the !! below fails the test.
        val deadline = System.currentTimeMillis() + 10000
        // Flattens a semantics subtree into a list, parent before children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        var confirm: SemanticsNode? = null
        while (confirm == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            confirm = ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView?.let(::composeRoot) }
                .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
                .firstOrNull { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsProperties.TestTag) == "genericDialog.button.positive" }
        }
        confirm!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aSignedInUsersSwitchIsKeptAfterTheAppRestartsAndTheLicencesOpenFromTheSettingsTab() {
        // Signs in before the screen exists, as a session kept from an earlier run.
        signedIn("ola@example.com", "secret3")
        val first = settingsTab(mainScreen())
        assertFalse(first.findViewById<SwitchCompat>(R.id.switchPlayInBackground).isChecked)
        // The click flips the switch, and the settings presenter stores the new value.
        first.findViewById<SwitchCompat>(R.id.switchPlayInBackground).performClick()

        // The app again: a new component and main screen over what the first run stored.
        leave()
        val activity = settingsTab(mainScreen())
        assertTrue(activity.findViewById<SwitchCompat>(R.id.switchPlayInBackground).isChecked)

        activity.findViewById<View>(R.id.btnOpenSourceLibraries).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val licences = activity.supportFragmentManager.findFragmentById(android.R.id.content) as OpenSourceLibrariesFragment
        // The licences list opened from settings has at least one entry.
        assertTrue(licences.requireView().findViewById<RecyclerView>(R.id.librariesRecyclerView).adapter!!.itemCount > 0)
    }

    @Test
    fun aSignedInUserWhoLogsOutInTheSettingsTabIsAtTheLoginSelectionAndTheServerSessionEnds() {
        signedIn("anna@example.com", "secret1")
        // Resumed as well, since these flows need the activity in the resumed state.
        val activity = settingsTab(mainScreen().also { controller.resume() })
        val userChanges = userChanges("anna@example.com")
        // The main group's Smartlook presenter tags the recordings with the signed-in user's hashed token, then with the guest.
        val token = userChanges.userChangesStream().blockingFirst().token
        // The Smartlook user identifier must equal the SHA-256 of the signed-in user's token.
        assertTrue(token != null && pl.wp.qualano.logger.dotgif.sha256(token) == Smartlook.getInstance().user.identifier)

        activity.findViewById<View>(R.id.btnLogout).performClick()
        confirmDialog()
        // Waits up to 10 seconds for the user changes stream to emit with no login; a timeout
        // makes getOrThrow throw.
        assertEquals(null, userChanges.userChangesStream().filter { it.login == null }
            .timeout(10, java.util.concurrent.TimeUnit.SECONDS).awaitResult().getOrThrow().login)
        assertEquals(null, Smartlook.getInstance().user.identifier)
        assertEquals(SelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The server no longer accepts the old session, so user() fails.
        assertTrue(pilot.runCatching { user() }.isFailure)
    }

    @Test
    fun aUserWhoConfirmsTheAccountsRemovalInTheSettingsTabIsDeletedOnTheServer() {
        signedIn("zofia@example.com", "secret5")
        val activity = settingsTab(mainScreen().also { controller.resume() })
        val userChanges = userChanges("zofia@example.com")

        activity.findViewById<View>(R.id.btnRemoveAccount).performClick()
        confirmDialog()
        // Removed on the server, the user is forgotten here.
        userChanges.userChangesStream().filter { it.login == null }.timeout(10, java.util.concurrent.TimeUnit.SECONDS).awaitResult().getOrThrow()
        // A new sign-in with the same credentials fails after the account is removed.
        assertTrue(pilot.runCatching { signIn("zofia@example.com", "secret5") }.isFailure)
    }
}
