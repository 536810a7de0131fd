package pl.wp.qualano.viper.player

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import app.core.PlatformDetector
import app.events3.ChannelSelection
import app.gdpr.GdprHeaders
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.privacy.GdprConsents
import app.streamtoken.SharedPreferencesStreamTokenStore
import bundle.LoginBundle
import gdpr.consent.ConsentReader
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.MultiroomLimitExceededException
import stubs.server.StandInServer
import java.lang.reflect.Proxy

/**
 * The player's stream request when the account's other devices use up its stream limit: the
 * server's refusal goes to the routing's stream-limit dialog, not to the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPresenterTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val client = OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()
    private val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(client)

    private val calls = mutableListOf<Pair<String, Any?>>()
    private inline fun <reified T> recorder() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name to args?.lastOrNull()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T

    @Test
    fun `a refused stream opens the stream-limit dialog for the channel`() {
        val login = RetrofitUserRepository(nginx, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))
            .first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle("jan@example.com", "secret2"))).test()
        while (login.valueCount() + login.errorCount() == 0) shadowOf(Looper.getMainLooper()).idle()
        // The account's two other devices watch the free channel.
        for (device in listOf("tablet-2", "tv-3")) {
            client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v3/channel/1").header("API-DeviceUid", device).build()).execute().close()
        }
        val presenter = PlayerPresenter(
            RetrofitStreamUrlRepository(nginx, LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger {
                override fun logMessage(message: String) = Unit
            })),
            object : StreamForChannelIdSpecification.Factory {
                override fun create(channel: Channel, fps: Int?) = StreamForChannelIdRetrofitSpecification(channel, fps,
                    GdprHeaders(context, GdprConsents(ConsentReader())), SharedPreferencesStreamTokenStore(context.getSharedPreferences("streams", 0), "activeStreamToken"))
            },
            recorder<PlayerView2>()
        ).apply { attachView(recorder<PlayerControl>()) }

        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE)))
        val deadline = System.currentTimeMillis() + 10000
        while (calls.none { it.first == "showMultiroomLimitExceeded" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        presenter.detachView(false)

        val refusal = calls.last().second as MultiroomLimitExceededException
        assertEquals(listOf("onChannelChanged", "showMultiroomLimitExceeded"), calls.map { it.first })
        assertEquals(2, refusal.activeStreams.size)
    }
}
