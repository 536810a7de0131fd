package pl.wp.qualano.util.payments.google.service

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.StandInBillingClient
import app.core.Endpoints
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.QualanoApp
import testing.ComponentApp
import testing.PilotSession

/**
 * Google Play purchases as the app processes them: the component that injects QualanoApp puts its
 * GooglePurchasesProcessor on the process lifecycle; the billing stand-in's purchase goes to the
 * server for verification, which grants the package, and is consumed only then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class GooglePurchasesProcessorTest {

    private val app = RuntimeEnvironment.getApplication() as ComponentApp

    private val session = PilotSession(app)

    @After
    fun tearDown() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    // The signed-in session's cookies, which the component's cookie jar reads when it is made.
    private fun startProcessor() {
        SharedPrefsCookiePersistor(app).saveAll(session.client.cookieJar.loadForRequest(Endpoints.pilotApiUrl.toHttpUrl()))
        (app.generatedComponent() as DaggerAppComponent).inject(QualanoApp())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
    }

    @Test
    fun `a purchase the user paid for reaches the server, which grants its package, and is consumed`() {
        session.signIn("ola@example.com", "secret3")
        startProcessor()
        assertEquals(emptyList<Int>(), session.user().subscriptions.map { it.packageId })

        StandInBillingClient.purchase("sport_monthly", false)
        idleUntil { StandInBillingClient.purchases().isEmpty() }

        assertEquals(listOf(2), session.user().subscriptions.map { it.packageId })
        assertTrue(StandInBillingClient.purchases().isEmpty())
    }
}
