package pl.wp.qualano

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.media3.session.MediaSessionService
import androidx.preference.PreferenceManager
import app.consent2.TcfDataBridge
import app.core.PlatformDetector
import app.utils.setWelcomeScreenShown
import bundle.LoginBundle
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.qualano.R
import pl.wp.androidgdpr.screens.ConsentsActivity
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.di.module.util.GdprModule
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.splash.SplashActivity
import stubs.server.StandInServer
import testing.AppStartRunner
import java.time.Duration

/**
 * The app's start: QualanoApp made from the manifest, its launcher activity opened, and the splash
 * screen's routes on a phone: a new user to the super app's welcome screen, a returning user (the
 * welcome seen) to the main screen, a signed-in one to the main screen and its consent page, whose
 * accepted consent the app's requests then carry.
 */
@RunWith(AppStartRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    /** The screen that the splash screen opens for the launcher's intent. */
    private fun afterSplash(launcher: Intent): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (next == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            next = shadowOf(splash).nextStartedActivity
        }
        return next
    }

    /** One app start a run (the consent kit is a singleton): the new user, then the same app's user coming back. */
    @Test
    fun `a new user on a phone goes from the splash screen to the welcome screen, a returning one to the main screen, a signed-in one to the consent page, whose answer the app's requests carry`() {
        // The super app's radio and portal pages show their loading animation until their page finishes, which Robolectric's
        // WebView never reports: frames run as the clock moves (idleFor), not on their own, or idle() never returns.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(QualanoApp::class.java, app.javaClass)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        assertEquals(SuperAppWelcomeScreenActivity::class.java.name, afterSplash(launcher)?.component?.className)

        PreferenceManager.getDefaultSharedPreferences(app).setWelcomeScreenShown(true)
        val main = afterSplash(launcher)
        assertEquals(MainActivity::class.java.name, main?.component?.className)

        // The radio tab's media controller binds the app's media session service, as Android would.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
            Robolectric.setupService(InjectedMediaSessionService::class.java).onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
        // The main screen's search field, from the search fragment that its layout inflates.
        assertEquals(app.getString(R.string.menu_search), controller.get().findViewById<TextView>(R.id.searchButton).text.toString())
        controller.pause().stop().destroy()

        // A signed-in user (an account on the stand-in, signed in through the app's own repository and cookie jar) reaches
        // the main screen, whose startup dialogs open the consent page while no consent is decided.
        val component = (app as QualanoApp).generatedComponent() as DaggerAppComponent
        // Awaited as the clock moves: with the frames paused, only idleFor moves it.
        val login = component.remoteUserRepository()
            .first(LoginRetrofitSpecificationFactory(PlatformDetector(app)).create(LoginBundle("anna@example.com", "secret1"))).test()
        val anna = idleUntil { login.values().firstOrNull() }
        component.localUserRepository().run { clear().andThen(add(anna)) }.blockingAwait()
        val signedIn = Robolectric.buildActivity(MainActivity::class.java, afterSplash(launcher)).setup().get()
        val consentPage = idleUntil { shadowOf(signedIn).nextStartedActivityForResult?.takeIf { it.intent.component?.className == ConsentsActivity::class.java.name } }

        // The user accepts on the page (its script hands the decision over); the main screen keeps the consent string.
        val page = Robolectric.buildActivity(ConsentsActivity::class.java, consentPage.intent).setup().get()
        (shadowOf(page.consentsWebView).getJavascriptInterface("CMPJSInterface") as TcfDataBridge)
            .postTCData("""{"tcString":"CPstartAccepted","lastUpdatedDate":1700000000000}""")
        shadowOf(signedIn).receiveResult(consentPage.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals("CPstartAccepted", GdprModule().provideGdprHeaders(app).getHeaders()["X-GDPR-Consent"])
        // The app's next requests (its start again) carry it as the consents cookie, beside the session's.
        afterSplash(launcher)
        idleUntil { StandInServer.cookiesSent().firstOrNull { "qualano_session=" in it && "WPtcs2=CPstartAccepted" in it } }
    }

    private fun <T : Any> idleUntil(found: () -> T?): T {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            found()?.let { return it }
            Thread.sleep(10)
        }
        return found()!!
    }
}
