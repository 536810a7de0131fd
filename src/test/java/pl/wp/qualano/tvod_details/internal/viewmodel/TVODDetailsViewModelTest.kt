package pl.wp.qualano.tvod_details.internal.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.AuthState
import app.raldanor.AgreementDataProvider
import app.raldanor.DeviceCapabilities
import app.raldanor.SupportedDevicesProvider
import app.scheduler.DefaultSchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository.RetrofitTVODDetailsRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod.GalverexVodRetrofitSpecification
import pl.wp.qualano.service.AvailableVodsServiceImpl
import pl.wp.qualano.tvod_details.model.rakuten.AgreementData
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvods
import pl.wp.qualano.usecase.vod.RepositoryGetTVODDetails
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvodsChange
import pl.wp.qualano.usecase.vod.RetrofitGetSimilarTVODs
import testing.PilotSession
import tvod.state.TvodDetailsState
import tvodevent.TVODDetailsEvent

/**
 * The TVOD details screen's state for a signed-in user, with the details, similar items and access
 * that the stand-in server gives: a rented VOD is playable until its rental ends; one whose rental
 * expired is not, and buying it opens the buy screen (NotAuthorized) while the server still says it is not owned.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TVODDetailsViewModelTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own session and
     * view model.
     */
    private val session = PilotSession(RuntimeEnvironment.getApplication())

    /**
     * With Observable.never for the auth state, no auth change reaches the service; what the user
     * owns is loaded only by the explicit restorePurchases calls in the tests.
     */
    private val access = AvailableVodsServiceImpl(
        RetrofitGetAvailableTvodsChange(session.vod), RetrofitGetAvailableTvods(session.vod), DefaultSchedulerProvider(), Observable.never<AuthState>()
    )

    private val vodApi = session.vod

    /**
     * Builds a plain specification from the VOD id and programme type, with nothing else added.
     */
    private val specifications = object : GalverexVodRetrofitSpecification.Factory {
        override fun create(vodId: Int, programmeType: GalverexVod.Type) = GalverexVodRetrofitSpecification(vodId, programmeType)
    }

    /**
     * The stubs return an empty AgreementData, report both HD and SD as supported and list no
     * supported devices, so only the server's answers vary the state.
     */
    private val viewModel = TVODDetailsViewModel(
        SavedStateHandle(),
        RepositoryGetTVODDetails(RetrofitTVODDetailsRepository(vodApi), specifications),
        RetrofitGetSimilarTVODs(vodApi),
        CoroutineExceptionHandler { _, error -> throw error },
        object : AgreementDataProvider { override fun invoke() = Single.just(AgreementData()) },
        access,
        object : DeviceCapabilities { override val isHdSupported = true; override val isSdSupported = true },
        object : SupportedDevicesProvider { override suspend fun invoke() = emptyList<pl.wp.qualano.tvod_details.model.SupportedDevice>() },
    )

    /**
     * Filled by the collector started in details and kept across calls, so the second test can
     * wait on it after onBuy.
     */
    private val events = mutableListOf<TVODDetailsEvent>()

    private fun details(vodId: Int): TvodDetailsState.Success {
        viewModel.setVodId(vodId)
        // Unconfined runs each launch on the calling thread up to its first suspension, so both
        // collectors are subscribed before the wait loop below starts.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.state.collect {} }
        scope.launch { viewModel.events.collect { events += it } }
        // idle runs work posted to the main looper, and the short sleep lets work on other threads
        // progress between passes.
        while (viewModel.state.value !is TvodDetailsState.Success) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return viewModel.state.value as TvodDetailsState.Success
    }

    @Test
    fun `a rented VOD is playable until its rental ends, in the preferred audio order`() {
        session.signIn("anna@example.com", "secret1")
        // Purchases are restored before the details load, so access already reflects the user's
        // rentals when the state is built.
        runBlocking { access.restorePurchases() }

        val state = details(501)

        assertEquals("The Long Road", state.details.title)
        assertTrue(state.isPlayable)
        // Compared with the current time, so the rental's end must lie in the future.
        assertTrue(state.playableUntilTimestamp!! > System.currentTimeMillis())
        // The order is checked, not only the contents: POL comes before ENG.
        assertEquals(listOf("POL", "ENG"), state.details.availableAudioTracks.map { it.languageCode })
    }

    @Test
    fun `an expired rental does not play, and buying opens the buy screen while it is not owned`() {
        session.signIn("anna@example.com", "secret1")
        runBlocking { access.restorePurchases() }

        val state = details(503)
        assertFalse(state.isPlayable)
        // An expired rental leaves no end time at all, rather than a past one.
        assertEquals(null, state.playableUntilTimestamp)

        viewModel.onBuy()
        // Spins the looper until onBuy's result has reached the collector.
        while (events.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(TVODDetailsEvent.NotAuthorized, events.first())
    }
}
