package pl.wp.qualano.viper.main

import android.app.Application
import android.content.ComponentName
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import app.logging.LogSink
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import pl.wp.player.PlayerConfig
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import pl.wp.qualano.superapp.pilot.root.PilotTab
import pl.wp.qualano.superapp.root.model.SuperAppPage
import stubs.server.StandInServer
import testing.ComponentApp
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import app.consent2.TcfDataBridge
import pl.wp.androidgdpr.screens.ConsentsActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.fragments.ProviderFragmentFactory
import app.view2.Presenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.superapp.SuperAppConfig

/**
 * The phone's main screen as the activity component fills it (MainActivityInjector through
 * MainActivityFieldInjectors): an intent naming a tab opens it in the pager and the bottom bar, and
 * a tap in the bottom bar reaches the main presenter's routing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {

    private val routed = mutableListOf<String>()

    private val routing = Proxy.newProxyInstance(MainView::class.java.classLoader, arrayOf(MainView::class.java)) { _, method, _ ->
        routed += method.name
        if (method.returnType == Observable::class.java) Observable.never<Any>() else null
    } as MainView

    private val interactor = object : MainInteractor2 {
        override fun resolveUri(uri: android.net.Uri): Maybe<Any> = Maybe.empty()
        override fun observeUserState(): Observable<app.model.User> = Observable.never()
        override fun isLoggedIn(): Single<Boolean> = Single.never()
        override fun getChannelBySlug(slug: String): Observable<pl.wp.qualano.data.entity.Channel> = Observable.never()
        override fun getChannelById(id: String): Observable<pl.wp.qualano.data.entity.Channel> = Observable.never()
        override fun onGdprEvent(gdprEvent: pl.wp.qualano.util.gdpr.GdprEvent?): Completable = Completable.never()
        override fun checkRoot(): Completable = Completable.never()
        override fun saveConsent(consent: String): Completable = Completable.never()
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> tab(): Provider<T> = Provider { Fragment() } as Provider<T>

    /** What the activity component gives the screen; the tabs' own fragments are left to their tests. */
    private inner class Component : MainActivityInjector, DialogFactoryProvider, GeneratedComponent {
        override val dialogFactory = ProviderFragmentFactory(emptyMap())

        override fun inject(mainActivity: MainActivity) {
            MainActivityFieldInjectors.setNavigationProvider(mainActivity, MainPresenter(interactor, routing) as Presenter<MainScreenView>)
            MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, tab())
            MainActivityFieldInjectors.setComposeContentFactory(mainActivity, Observable.never())
            MainActivityFieldInjectors.setChatScreenFlow(mainActivity, emptyFlow())
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
            MainActivityFieldInjectors.setCoroutineScope(mainActivity, CoroutineExceptionHandler { _, e -> throw e })
        }
    }

    private lateinit var controller: ActivityController<MainActivity>

    /** Leaving the screen takes its presenter off the presenter bus, which outlives the test. */
    @After
    fun leave() {
        controller.stop().destroy()
        RxJavaPlugins.reset()
        FlowManager.destroy()
    }

    private fun mainScreen(intent: Intent): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        val component = Component()
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        return controller.create().start().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aTabNamedInTheIntentIsOpenedAndATappedTabGoesToTheRouting() {
        val activity = mainScreen(
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("INITIAL_MAIN_TAB_EXTRA", MainTab.LIBRARY)
        )
        assertEquals(MainTab.LIBRARY.position, activity.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        assertEquals(R.id.action_library, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)

        routed.clear()
        activity.findViewById<View>(R.id.action_epg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("openEpgTab"), routed)
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The innermost clickable item on the screen that shows [label]. */
    private fun MainActivity.item(label: String): SemanticsNode = composeRoot(window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        .last { node -> SemanticsActions.OnClick in node.config && node.all().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label } }

    /** Taps the item showing [label], as a finger would, and tells whether it is then the selected one. */
    private fun MainActivity.tap(label: String): Boolean {
        item(label).config[SemanticsActions.OnClick].action!!.invoke()
        testing.idleUntil { item(label).config.getOrNull(SemanticsProperties.Selected) == true }
        return selected(label)
    }

    private fun MainActivity.selected(label: String): Boolean = item(label).config.getOrNull(SemanticsProperties.Selected) == true

    private fun View.webViews(): List<WebView> = (this as? WebView)?.let { listOf(it) }
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).webViews() } }.orEmpty()

    /** Waits for a page on the screen to load an address containing [address], then tells its client the page finished, as a browser would. */
    private fun MainActivity.finishPage(address: String): String {
        testing.idleUntil { window.decorView.webViews().any { shadowOf(it).lastLoadedUrl.orEmpty().contains(address) } }
        val page = window.decorView.webViews().firstOrNull { shadowOf(it).lastLoadedUrl.orEmpty().contains(address) }
        val url = shadowOf(page ?: throw AssertionError("no page loads $address")).lastLoadedUrl
        page.webViewClient.onPageFinished(page, url)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return url
    }

    private fun MainActivity.tagged(tag: String): Boolean = composeRoot(window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        .any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun MainActivity.loading(): Boolean = tagged("loading_card")

    /** The running main screen in super-app mode, as the app's component builds it, on a device with a network. */
    private fun superApp(run: (Application, MainActivity) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start()
        testing.connectDevice()
        // Android's cookie manager may be used from any thread; Robolectric's keeps its cookies in a plain list, which the radio and
        // portal pages' view models, setting and reading cookies on background threads at once, could break (the page then errs).
        android.webkit.RoboCookieManager::class.java.getDeclaredField("store").apply { isAccessible = true }
            .set(android.webkit.CookieManager.getInstance(), java.util.concurrent.CopyOnWriteArrayList<Any>())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(app).build())
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The web-services config's address, as QualanoApp sets it.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        // The radio and portal pages show a loading animation until their page finishes, which Robolectric's WebView
        // never reports: frames run as the clock moves (idleFor), and the test tells each page's client it finished.
        ShadowChoreographer.setPaused(true)
        // The radio page's media controller binds the app's media session service, as Android would.
        val media = Robolectric.buildService(InjectedMediaSessionService::class.java).create()
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
                media.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
            controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            run(app, controller.get())
            controller.pause()
        } finally {
            media.destroy()
            ShadowChoreographer.setPaused(false)
            // Its record of the page views sent goes with it (the settings opened here sent one).
            StandInServer.stop()
        }
    }

    @Test
    @Config(application = ComponentApp::class)
    fun onAPhoneTheSuperAppsPagesAndThePilotsTabsSwitchInTheRunningMainScreen() = superApp { app, activity ->
        // The pages wait for the consent's TC string, which the consent page stores.
        @Suppress("DEPRECATION") android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CPconsent").commit()
        // The video tab's library screen has its own tracker, whose view went to the app's event loggers (the push kit's store) as the screen showed.
        val libraryViews = { com.norrovio.db.EventsGateway(app).allEvents.filterIsInstance<com.norrovio.model.Event>().filter { it.simpleId == "biblioteka" } }
        testing.idleUntil { libraryViews().isNotEmpty() }
        // The push kit's store is the process's: earlier tests' library views may be in it already.
        assertEquals(com.norrovio.model.Event.EventType.END, libraryViews().last().eventType)
        activity.tap(app.getString(SuperAppPage.LISTEN.labelResId))
        // The radio page's address comes once the web-services config is read from the stand-in.
        assertTrue(activity.finishPage("radio.example/?source=pwa-android").startsWith(System.getProperty(StandInServer.PROPERTY)))
        assertTrue(activity.selected(app.getString(SuperAppPage.LISTEN.labelResId)))
        activity.tap(app.getString(SuperAppPage.READ.labelResId))
        assertTrue(activity.finishPage("www.portal.example").startsWith(System.getProperty(StandInServer.PROPERTY)))
        assertTrue(activity.selected(app.getString(SuperAppPage.READ.labelResId)))
        // Both pages' loading cards are gone once their pages finished; the device's network shows no "No connection" bar.
        testing.idleUntil { !activity.loading() }
        assertFalse(activity.loading())
        assertFalse(activity.tagged("NoNetworkBar"))
        assertTrue(activity.tap(app.getString(SuperAppPage.WATCH.labelResId)))
        for (tab in listOf(PilotTab.EPG, PilotTab.VOD, PilotTab.TV)) {
            assertTrue(tab.name, activity.tap(app.getString(tab.labelRes)))
        }
    }

    /** Firebase Analytics as the test sees it: the events the app logs to it. */
    @Implements(com.google.firebase.analytics.FirebaseAnalytics::class)
    class FirebaseEvents {
        companion object { val logged = java.util.concurrent.CopyOnWriteArrayList<Pair<String, android.os.Bundle>>() }

        @Implementation
        fun logEvent(name: String, params: android.os.Bundle?) {
            logged += name to (params ?: android.os.Bundle())
        }
    }

    @Test
    @Config(application = ComponentApp::class, shadows = [FirebaseEvents::class])
    fun aGuestsPagesLoadOnceTheGuestGaveConsentOnTheSettingsAdConsentsPage() = superApp { app, activity ->
        // QualanoApp configures the consent kit at its start (one per process: cleared below).
        consent.ConsentPage.configure(pl.wp.androidgdpr.ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
        try {
            // A guest has no consent yet (the startup dialogs' consent page is for signed-in users): the portal page waits.
            activity.tap(app.getString(SuperAppPage.READ.labelResId))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(activity.loading())
            // The settings button of the page's app bar (beside its logo) opens the settings, whose ad consents open the consent page.
            val clickable = { node: SemanticsNode -> SemanticsActions.OnClick in node.config }
            composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
                .last { bar -> bar.all().any { it.config.getOrNull(SemanticsProperties.TestTag) == "SGWP_WP_LOGO" } && bar.all().any(clickable) }
                .all().first(clickable).config[SemanticsActions.OnClick].action!!.invoke()
            testing.idleUntil { activity.findViewById<View>(R.id.btnEditAdsAgreements) != null }
            activity.findViewById<View>(R.id.btnEditAdsAgreements).performClick()
            var consentPage: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            testing.idleUntil { consentPage = shadowOf(activity).nextStartedActivityForResult; consentPage != null }
            assertEquals(ConsentsActivity::class.java.name, consentPage!!.intent.component?.className)
            // The guest accepts on the page (its script hands the decision over); the portal page then loads.
            val page = Robolectric.buildActivity(ConsentsActivity::class.java, consentPage!!.intent).setup()
            (shadowOf(page.get().consentsWebView).getJavascriptInterface("CMPJSInterface") as TcfDataBridge)
                .postTCData("""{"tcString":"CPguestAccepted","lastUpdatedDate":1700000000000}""")
            page.pause().stop().destroy()
            activity.supportFragmentManager.popBackStackImmediate()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(activity.finishPage("www.portal.example").startsWith(System.getProperty(StandInServer.PROPERTY)))
            assertTrue(activity.tap(app.getString(SuperAppPage.WATCH.labelResId)))
            for (tab in listOf(PilotTab.EPG, PilotTab.VOD, PilotTab.TV)) {
                assertTrue(tab.name, activity.tap(app.getString(tab.labelRes)))
            }
            // Each page's and tab's screen view reaches the app's Firebase handler, which logs it to Firebase Analytics.
            val views = listOf("News Screen" to "MainActivity", "TV Guide Screen" to "EpgFragment",
                "Library Screen" to "LibraryFragment", "Television Screen" to "TvFragment")
            val logged = { FirebaseEvents.logged.filter { it.first == "screen_view" }.map { it.second.getString("screen_name") to it.second.getString("screen_class") } }
            testing.idleUntil { logged().containsAll(views) }
            assertTrue(logged().toString(), logged().containsAll(views))
        } finally {
            consent2.ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
