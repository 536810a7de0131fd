/*
 * Checks which dialogs and which consent screen MainActivity shows at start, depending on the
 * settings and the user stored beforehand. setUp prepares the SDKs, DBFlow and the player,
 * configures the consent page and marks the process as started. Each test seeds settings and users
 * through the DBFlow repositories before calling mainScreen. mainScreen wraps the real activity
 * component in a dynamic proxy that replaces the tab providers and the super app after injection.
 * tearDown destroys the last activity and clears the static state that setUp and the app leave
 * behind, so a test must call mainScreen at least once.
 */
package pl.wp.qualano.viper.main.startup_dialogs

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.Endpoints
import app.logging.LogSink
import app.model.Settings2
import app.model.User
import com.facebook.FacebookSdk
import com.norrovio.lib.ActivityLifecycleListener
import com.google.firebase.FirebaseApp
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.android.plugins.RxAndroidPlugins
import java.lang.reflect.Proxy
import javax.inject.Provider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityFieldInjectors
import pl.wp.qualano.viper.push_permission.PushPermissionDialog
import pl.wp.qualano.viper.card_verification.CardVerificationDialog
import pl.wp.androidgdpr.ConsentPageConfig
import pl.wp.androidgdpr.screens.ConsentsActivity

/**
 * The main screen's start as the app's component wires it: the startup dialogs presenter asks a new
 * user about pushes, and a premium user due the background playing question about that, once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartupDialogsTest.App::class)
class StartupDialogsTest {

    /** The app's own component, which the Hilt fragments also ask of the application; no QualanoApp start. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Built lazily, once per application instance, so every activity in a test shares its
         * singletons.
         */
        val component by lazy { DaggerAppComponent.builder().contextModule(ApplicationContextModule(this)).build() }

        /**
         * Hilt asks the application for this component when it injects activities and fragments.
         */
        override fun generatedComponent(): Any = component
    }

    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Reads and writes the same DBFlow database as the app; it works only after setUp has called
     * FlowManager.init.
     */
    private val settings = DBFlowSettingsRepository()

    /**
     * A getter, so each access reads the current process lifecycle again.
     */
    private val processLifecycle get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /**
     * Built through Dagger's generated factory with the mappers for both directions between User
     * and its database model.
     */
    private val users = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper())
    )

    @Before
    fun setUp() {
        // Trampoline runs io and main-thread work at once, so the dialog decisions are made before
        // mainScreen returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        PlayerConfig.init(RuntimeEnvironment.getApplication(), null,
            Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // QualanoApp configures the consent kit at its start (one per process: tearDown clears it).
        consent.ConsentPage.configure(ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
        // The host starts the process lifecycle (androidx.startup); here the test does.
        processLifecycle.currentState = Lifecycle.State.STARTED
    }

    @After
    fun tearDown() {
        // Paused first because setup() resumed the activity.
        controller.pause().stop().destroy()
        processLifecycle.currentState = Lifecycle.State.CREATED
        // The app's logger started the push kit, which remembers statically that a screen was shown.
        ActivityLifecycleListener::class.java.getDeclaredField("everShown").apply { isAccessible = true }.setBoolean(null, false)
        // Clears the consent manager's static instance to match the consent page configured in
        // setUp.
        consent2.ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        FlowManager.destroy()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> tab(): Provider<T> = Provider { Fragment() } as Provider<T>

    /** The activity component of the app's own DaggerAppComponent; the main screen without the super app's layout, its tabs left to their tests. */
    private fun mainScreen(): MainActivity {
        // The retained component comes from the App's single graph, so stored settings and users
        // are shared with the screen.
        val retained = (RuntimeEnvironment.getApplication() as App).component.retainedComponentBuilder().build()
        controller = Robolectric.buildActivity(MainActivity::class.java)
        val activityComponent = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(controller.get()).build()
        // The proxy implements the interfaces declared directly by the real component's class and
        // forwards each call; calls without arguments pass an empty array.
        val component = Proxy.newProxyInstance(javaClass.classLoader, activityComponent.javaClass.interfaces) { _, method, args ->
            method.invoke(activityComponent, *(args ?: emptyArray())).also {
                // Only calls whose single argument is a MainActivity, which is the injection, get
                // the overrides; every other call returns unchanged.
                val mainActivity = args?.singleOrNull() as? MainActivity ?: return@also
                MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
                MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, tab())
                MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, tab())
                MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, tab())
                MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, tab())
                MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, tab())
            }
        }
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        // setup() creates, starts and resumes the activity; idling runs the startup dialog logic
        // posted to the main looper.
        return controller.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The classes of the DialogFragments currently attached, in the order the fragment manager
     * lists them.
     */
    private fun dialogsOn(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.javaClass }

    @Test
    fun `a new user is asked about pushes, a premium user due the background question about that, once`() {
        val main = mainScreen()
        // With default settings, a new user sees only the push question.
        assertEquals(listOf(PushPermissionDialog::class.java), dialogsOn(main))
        // The dialog is Compose's Dialog, a window of its own: the fragment's window under it has no frame, so no height.
        val own = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog().window!!.decorView
        testing.idleUntil { own.isLaidOut }
        assertEquals(0, own.height)
        // Destroys this screen before the second start in the same test; tearDown destroys the
        // second one.
        controller.pause().stop().destroy()

        // The push question is off and the background question is due; together with a premium
        // user, only the background dialog appears.
        val stored = Settings2(shouldPushPermissionDialogBeDisplayed = false, shouldBackgroundPlayingDialogBeDisplayed = true)
        settings.update(stored).blockingAwait()
        users.add(User(id = 7, login = "premium", type = UserType.PREMIUM)).blockingAwait()
        assertEquals(listOf(BackgroundPlayingDialog::class.java), dialogsOn(mainScreen()))
        // Once shown, the stored flag is false, so the question is not asked again.
        assertEquals(false, settings.first(SettingsDBFlowSpecification()).blockingFirst().shouldBackgroundPlayingDialogBeDisplayed)
    }

    /** The addresses the screen has opened in a browser since last asked (the consent page, started too, is not one). */
    private fun pagesOpened(activity: MainActivity) = generateSequence { shadowOf(activity).nextStartedActivity }
        .filter { it.action == Intent.ACTION_VIEW }.map { it.dataString }.toList()

    @Test
    fun `a signed-in user whose card awaits verification is asked to verify it, turning protection on opens the 3-D Secure page and remind later only closes the dialog`() {
        // The push question is off, so the card dialog is the only one.
        settings.update(Settings2(shouldPushPermissionDialogBeDisplayed = false)).blockingAwait()
        // The stand-in's account whose card awaits 3-D Secure verification, signed in and kept as the app does.
        testing.PilotSession(RuntimeEnvironment.getApplication()).keepSignedIn("tomasz@example.com", "secret10")
        val main = mainScreen()
        assertEquals(listOf(CardVerificationDialog::class.java), dialogsOn(main))

        testing.pressDialogButton("genericDialog.button.positive")
        // The positive button opens the 3-D Secure URL with three utm parameters and closes the
        // dialog.
        assertEquals(listOf("${Endpoints.secure3dUrl}?utm_source=app&utm_medium=android&utm_campaign=3ds"), pagesOpened(main))
        assertEquals(emptyList<Class<*>>(), dialogsOn(main))
        controller.pause().stop().destroy()

        // Asked again on the next start; remind later only closes the dialog.
        val again = mainScreen()
        // The negative button closes the dialog and opens nothing.
        testing.pressDialogButton("genericDialog.button.negative")
        assertEquals(emptyList<Class<*>>(), dialogsOn(again))
        assertEquals(emptyList<String>(), pagesOpened(again))
    }

    @Test
    fun `a signed-in user with no consent decision is shown the consent page, which cannot be left without one`() {
        settings.update(Settings2(shouldPushPermissionDialogBeDisplayed = false)).blockingAwait()
        users.add(User(id = 9, login = "consent", type = UserType.PREMIUM)).blockingAwait()

        // The consent activity is started for a result, so it is looked up in the queue of
        // activities started for result.
        val started = shadowOf(mainScreen()).nextStartedActivityForResult

        assertEquals(ConsentsActivity::class.java.name, started.intent.component!!.className)
        // The default is true, so the test also fails if the extra is missing.
        assertEquals(false, started.intent.getBooleanExtra("cancelable_key", true))
    }

    @Test
    fun `a signed-in user with no consent decision who starts offline is shown the consent page once the device connects`() {
        settings.update(Settings2(shouldPushPermissionDialogBeDisplayed = false)).blockingAwait()
        users.add(User(id = 9, login = "consent", type = UserType.PREMIUM)).blockingAwait()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored later as the connected state.
        val online = connectivity.activeNetworkInfo
        // A null active network makes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = mainScreen()
        // While offline, no consent page is started.
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The connectivity broadcast tells the screen's receiver that the network changed; idling
        // delivers it before the check.
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentsActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }
}
