package pl.wp.qualano.service

import android.app.Application
import app.auth.AuthState
import app.raldanor.TvodAccessState
import app.scheduler.RxSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvods
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvodsChange
import testing.PilotSession

/**
 * Which VODs a signed-in user may play, as the stand-in server's VOD API lists the user's rentals:
 * a running rental plays until its end, an expired rental and a VOD never rented do not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvailableVodsServiceTest {

    private val session = PilotSession(RuntimeEnvironment.getApplication())

    private val factory = session.vod

    private val service = AvailableVodsServiceImpl(
        RetrofitGetAvailableTvodsChange(factory), RetrofitGetAvailableTvods(factory), RxSchedulers(), Observable.never<AuthState>()
    )

    @Test
    fun `a running rental plays until its end, an expired or missing one does not`() = runBlocking {
        session.signIn("anna@example.com", "secret1")
        service.restorePurchases()

        val rented = service.observeAccessState(501).first()
        assertTrue(service.isPlayable(501))
        assertTrue((rented as TvodAccessState.Rented).playableUntilTimestamp > System.currentTimeMillis())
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
}
