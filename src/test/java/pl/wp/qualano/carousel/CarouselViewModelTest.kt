package pl.wp.qualano.carousel

import android.app.Application
import android.os.Looper
import app.clock.Clock
import app.core.DeviceTypeChecker
import app.core.Endpoints
import contentsource.UserTypeSupplier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.carousel.internal.model.CarouselState
import pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel
import pl.wp.qualano.carousel.model.UserType
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.NginxBaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.carousel.RetrofitGetCarouselItems
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * The TV carousel as the stand-in server's slider lists it: the slides for the user's type that
 * are visible now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class CarouselViewModelTest {

    /**
     * Runs in the constructor, so each test instance starts the server before any request.
     */
    init {
        StandInServer.start()
    }

    /**
     * Unconfined runs the collector on the calling thread up to its first suspension, so the state
     * variable is written without another dispatcher to drive it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    private fun carouselAt(now: Long, userType: UserType): CarouselState {
        val factory = NginxBaseRetrofitFactory(
            Retrofit.Builder().baseUrl(Endpoints.pilotApiUrl).client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        )
        // The handler rethrows, so a failing load surfaces as an error instead of being swallowed.
        val model = CarouselViewModel(
            RetrofitGetCarouselItems(factory, DeviceTypeChecker(RuntimeEnvironment.getApplication())),
            object : UserTypeSupplier { override suspend fun invoke() = userType },
            object : Clock { override fun currentTimeMillis() = now }, CoroutineExceptionHandler { _, e -> throw e }
        )
        var state: CarouselState = CarouselState.Loading
        scope.launch { model.state.collect { state = it } }
        // Polls for up to five seconds; on timeout the last state is returned unchanged, so a
        // stalled load fails the assertion as Loading.
        val end = System.currentTimeMillis() + 5_000
        while (state == CarouselState.Loading && System.currentTimeMillis() < end) {
            // Idling the main looper runs work posted there during the load.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state
    }

    /**
     * Stops every collector that carouselAt launched during the test.
     */
    @After
    fun tearDown() = scope.cancel()

    @Test
    fun `a guest on a TV sees the server's visible slides, a premium user none of the guest ones`() {
        // One clock value for both loads, so only the user type differs.
        val now = System.currentTimeMillis()

        assertEquals(
            CarouselState.Loaded(listOf(CarouselState.Item("https://tv-app.example/tv#sport-plus", "https://images.example/slide.png", 5))),
            carouselAt(now, UserType.GUEST)
        )
        assertEquals(CarouselState.Loaded(emptyList()), carouselAt(now, UserType.PREMIUM))
    }

    @Test
    fun `a slide past its visibility end is not shown`() {
        // With the clock beyond the slide's visibility end, a guest gets an empty Loaded list, not
        // Loading.
        assertEquals(CarouselState.Loaded(emptyList()), carouselAt(4_102_444_800_001L, UserType.GUEST))
    }
}
