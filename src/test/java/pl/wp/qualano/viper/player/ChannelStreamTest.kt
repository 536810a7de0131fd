/*
 * Signs in over a real Retrofit factory that uses the app's cookie jar, lists the channels by
 * slug, and requests streams for two of them. The channel the account is entitled to must give a
 * TvStream with an http url and a token, and that stream is closed straight away through
 * RetrofitCloseStream. The other channel must fail with ApiException code "204", whose user
 * message is the not-authorised string. All waiting is done by idling the main looper.
 */
package pl.wp.qualano.viper.player

import android.app.Application
import android.os.Looper
import app.core.PlatformDetector
import app.gdpr.GdprHeaders
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.model.PlayableStream
import app.privacy.GdprConsents
import app.streamtoken.SharedPreferencesStreamTokenStore
import bundle.LoginBundle
import gdpr.consent.ConsentReader
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.retrofit.RetrofitCloseStream
import stubs.server.StandInServer

/**
 * The player's stream request for a channel (StreamForChannelIdRetrofitSpecification through the
 * stream repository) against the stand-in server, which checks the account's entitlement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelStreamTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The CookieJarModule jar carries the login's session into the channel, stream and close calls
     * made on this same client.
     */
    private val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(
        OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()
    )
    /**
     * The stream specification is given this store together with the key the token is kept under.
     */
    private val tokens = SharedPreferencesStreamTokenStore(context.getSharedPreferences("streams", 0), "activeStreamToken")
    private val streams = RetrofitStreamUrlRepository(nginx, LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger {
        override fun logMessage(message: String) = Unit
    }))

    // Answers arrive on the main thread.
    private fun <T : Any> Observable<T>.await(): TestObserver<T> = test().apply {
        while (valueCount() == 0 && errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Signing in must succeed before the list is fetched, so the later calls go out with the
     * session. The list must arrive as a single emission, and a repeated slug would keep only the
     * last channel.
     */
    private fun signedInChannels(): Map<String, Channel> {
        val users = RetrofitUserRepository(nginx, UserModelToUserMapper(
            UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(),
            EntitledAcquisitionModelToEntitledAcquisitionMapper()
        ))
        users.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle("anna@example.com", "secret1")))
            .await().assertNoErrors()
        return RetrofitChannelRepository(nginx).query(AllChannelsAscendingPositionRetrofitSpecification())
            .await().values().single().associateBy { it.slug }
    }

    private fun streamFor(channel: Channel) = streams.first(
        StreamForChannelIdRetrofitSpecification(channel, null, GdprHeaders(context, GdprConsents(ConsentReader())), tokens)
    ).await()

    @Test
    fun `an entitled channel gets its stream url and a stream token, an unentitled one the not-subscribed error`() {
        val channels = signedInChannels()

        // Exactly one value is expected, and the cast fails the test if the stream is not a
        // TvStream.
        val stream = streamFor(channels.getValue("news-24")).assertNoErrors().values().single() as PlayableStream.TvStream
        // The url is the assertion message, so a failure shows what came back.
        assertTrue(stream.url, stream.url.startsWith("http"))
        // Closing the stream tells the server, which then drops its heartbeat.
        val closing = RetrofitCloseStream(nginx)(stream.token!!).test()
        // Idles until the close completes or fails, without the sleep used in await.
        while (closing.completions() + closing.errorCount() == 0L) shadowOf(Looper.getMainLooper()).idle()
        closing.assertComplete()

        // This request must end in exactly one error, of type ApiException.
        val error = streamFor(channels.getValue("sport-plus")).errors().single() as ApiException
        assertEquals("204", error.errorCode)
        assertEquals(context.getString(R.string.channel_not_authorized_text), error.getUserMessage(context))
    }
}
