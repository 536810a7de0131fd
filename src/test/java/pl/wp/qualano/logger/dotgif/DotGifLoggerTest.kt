/*
 * Builds a DotGifLogger by hand, setting each dependency as a property, with an endpoint that
 * captures every request's parameters instead of sending them. It then logs one screen statistic
 * and checks the captured name and email fields.
 */
package pl.wp.qualano.logger.dotgif

import android.app.Application
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.flowOf
import logger.event.ScreenStatistic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.superapp.pilot.user.User
import pl.wp.qualano.superapp.pilot.user.UserSource
import pl.wp.qualano.util.device.GetAdvertisingId
import usecase.AdvertisingId
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DotGifLoggerTest {

    @Test
    fun screenStatisticIsSentAsDotGifRequest() {
        // A blocking queue lets the test wait for a send that may happen off the test thread.
        val sent = LinkedBlockingQueue<Map<String, String>>()
        val logger = DotGifLogger().apply {
            endpoint = object : DotGifEndpoint {
                override fun send(randomNumber: Int, params: Map<String, String>) =
                    Completable.fromAction { sent.add(params) }
            }
            userSource = object : UserSource {
                override fun invoke() = flowOf<User?>(User(false, "a@b.pl", null))
            }
            getAdvertisingId = AdvertisingId(GetAdvertisingId(RuntimeEnvironment.getApplication()))
            dotGifConstants = DotGifConstants("1.0", "wp", "phone", "gfx", false, { true })
            disposables = CompositeDisposable()
        }

        logger.logStatistic(ScreenStatistic("home"))

        // poll returns null if nothing is sent within ten seconds, and the !! turns that into a
        // failure.
        val params = sent.poll(10, TimeUnit.SECONDS)!!
        assertEquals("a_a_home", params["name"])
        // Only the length is checked: the email is not sent as given but as a 64-character value.
        assertEquals(64, params["email"]!!.length)
    }
}
