/*
 * Each of the first three tests signs a session in, builds AvailableVodsServiceImpl from Retrofit
 * use cases over that session's VOD factory, calls restorePurchases, and then asks isPlayable and
 * observeAccessState about VOD ids 501, 502 and 503. The auth-state stream passed in never emits,
 * so only restorePurchases fills the service. The last test instead reaches into the generated
 * Dagger component by reflection, copies the session's cookies into the app's cookie jar, posts a
 * LoggedIn event and polls until the router reports the VOD playable.
 */
package pl.wp.qualano.service

import android.app.Application
import android.os.Looper
import app.auth.AppEvent
import app.auth.AuthState
import app.auth.AuthStateStore
import app.events2.EventBus
import app.raldanor.TvodAccessState
import app.raldanor.TvodListProvider
import app.tornetro.AvailableTvod
import app.scheduler.DefaultSchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvods
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvodsChange
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.qualano.DaggerAppComponent
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import javax.inject.Provider

/**
 * Which VODs a signed-in user may play, as the stand-in server's VOD API lists the user's rentals:
 * a running rental plays until its end, an expired rental and a VOD never rented do not. The
 * app's rentals (the component's, which AvailableVodsInitializer refreshes) load when a user signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvailableVodsServiceTest {

    /**
     * Signs users in against the server and supplies the VOD factory that both use cases call.
     */
    private val session = PilotSession(RuntimeEnvironment.getApplication())

    private val factory = session.vod

    /**
     * With Observable.never no auth change reaches the service, so each test has to call
     * restorePurchases itself.
     */
    private val service = AvailableVodsServiceImpl(
        RetrofitGetAvailableTvodsChange(factory), RetrofitGetAvailableTvods(factory), DefaultSchedulerProvider(), Observable.never<AuthState>()
    )

    @Test
    fun `a running rental plays until its end, an expired or missing one does not`() = runBlocking {
        session.signIn("anna@example.com", "secret1")
        service.restorePurchases()

        // VOD 501 is expected to come back as Rented, with its playable-until timestamp still in
        // the future.
        val rented = service.observeAccessState(501).first()
        assertTrue(service.isPlayable(501))
        assertTrue((rented as TvodAccessState.Rented).playableUntilTimestamp > System.currentTimeMillis())
        // VOD 503 is not playable and reports Unavailable; VOD 502 is only checked as not
        // playable.
        assertFalse(service.isPlayable(503))
        assertEquals(TvodAccessState.Unavailable, service.observeAccessState(503).first())
        assertFalse(service.isPlayable(502))
    }

    @Test
    fun `a user without rentals plays nothing`() = runBlocking {
        session.signIn("jan@example.com", "secret2")
        service.restorePurchases()
        assertFalse(service.isPlayable(501))
        assertEquals(TvodAccessState.Unavailable, service.observeAccessState(501).first())
    }

    @Test
    fun `a fetch that failed is made again on the next restore`() = runBlocking {
        session.signIn("anna@example.com", "secret1")
        // Counts calls, so the first fetch fails with an IOException and every later one goes to
        // the real provider.
        var calls = 0
        val failingOnce = object : TvodListProvider {
            override fun invoke(): Single<List<AvailableTvod>> =
                if (calls++ == 0) Single.error(IOException("offline")) else RetrofitGetAvailableTvods(factory)()
        }
        val retrying = AvailableVodsServiceImpl(
            RetrofitGetAvailableTvodsChange(factory), failingOnce, DefaultSchedulerProvider(), Observable.never<AuthState>()
        )
        // runCatching absorbs the failing first restore; the second restore must fetch again
        // rather than keep the failed result.
        runCatching { retrying.restorePurchases() }
        retrying.restorePurchases()
        assertTrue(retrying.isPlayable(501))
    }

    @Test
    @Config(application = ComponentApp::class)
    fun `the app's rentals load when a user signs in`() {
        // The component the app itself built; the objects it provides sit in private fields, which
        // are read below by reflection.
        val component = (RuntimeEnvironment.getApplication() as ComponentApp).generatedComponent() as DaggerAppComponent
        val server = StandInServer.start().toHttpUrl()
        // Reads a private Provider field of the generated component by name and returns what it
        // provides; if no field has that name, this throws.
        fun field(name: String) = (DaggerAppComponent::class.java.getDeclaredField(name).apply { isAccessible = true }.get(component) as Provider<*>).get()
        val user = session.signIn("anna@example.com", "secret1")
        (field("cookieJar") as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        // As from the app's start: the sign-in state is followed before anyone signs in.
        (field("authStateStore") as AuthStateStore).state.subscribe()
        // Started before the login event on an IO thread and cancelled once the wait below ends.
        val refresh = GlobalScope.launch(Dispatchers.IO) { component.router.refreshPurchases() }
        // Nothing is playable before the LoggedIn event is posted.
        assertFalse(component.router.isPlayable(501))

        @Suppress("UNCHECKED_CAST")
        (field("appEvents") as EventBus<AppEvent>).post(AppEvent.LoggedIn(user))
        // Polls for up to ten seconds, draining the main looper each round, because the load the
        // event starts finishes asynchronously.
        val end = System.currentTimeMillis() + 10_000
        while (!component.router.isPlayable(501) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        refresh.cancel()
        assertTrue(component.router.isPlayable(501))
    }
}
