/*
 * Signs a user in, builds RetrofitExtendHttpSession over that session's `vod` service, and checks
 * that the expiry it returns lies in the future.
 */
package pl.wp.qualano.usecase.vod

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.PilotSession

/** Extending a signed-in user's VOD session (PUT subscribers/httpsession) gives when the extended session ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitExtendHttpSessionTest {

    @Test
    fun `an extended session ends after now`() {
        val session = PilotSession(RuntimeEnvironment.getApplication()).apply { signIn("anna@example.com", "secret1") }

        // runBlocking holds the test thread until the call gives its timestamp.
        val till = runBlocking { RetrofitExtendHttpSession { session.vod }.getSessionExpirationTimestamp() }

        // The expiry is compared in milliseconds against the wall clock at the moment of the
        // check.
        assertTrue(till.inMillis > System.currentTimeMillis())
    }
}
