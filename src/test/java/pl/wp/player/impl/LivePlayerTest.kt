package pl.wp.player.impl

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.media3.datasource.HttpDataSource
import app.analytics2.WPPlayerStatEvent
import app.core.Endpoints
import app.core.PlatformDetector
import kotlinx.coroutines.flow.flowOf
import app.logging.LogSink
import app.playback.ClipConfig
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.player.ExoMediaException
import pl.wp.player.PlayerConfig
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEventType
import pl.wp.player.WPPlayerException
import pl.wp.player.state.StateName
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.MediaCacheModule
import pl.wp.qualano.di.module.util.PlayerCacheProvider
import pl.wp.qualano.di.module.util.WpPlayerModule
import pl.wp.qualano.superapp.pilot.user.User
import pl.wp.qualano.superapp.pilot.user.UserSource
import stubs.server.StandInServer
import java.time.Duration

/**
 * The app's live player as its component builds it (WpPlayerModule through PlayerCacheProvider):
 * a channel's stream URL from the stand-in server is loaded and played through the player's states,
 * and the server's refusal of the stream (it serves no media) reaches the player's error callback
 * as the HTTP error, the way the app's player screen receives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun `a channel's stream is played and the server's refusal reaches the error callback`() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // As QualanoApp starts the player's configuration (no cast here).
        PlayerConfig.init(app, logger = object : LogSink {
            override fun logMessage(message: String) = Unit
            override fun logEvent(event: WPPlayerStatEvent) = Unit
            override fun logError(error: WPPlayerException) = Unit
        })
        val cookieJar = CookieJarModule().provideCookieJar(app)
        val body = OkHttpClient.Builder().cookieJar(cookieJar).build().newCall(Request.Builder()
            .url(Endpoints.pilotApiUrl + "v2/guest/channel/1").build()).execute().body!!.string()
        val url = JsonParser.parseString(body).asJsonObject.getAsJsonObject("data").getAsJsonObject("stream_channel")
            .getAsJsonArray("streams")[0].asJsonObject.getAsJsonArray("url")[0].asString

        // As the app's component provides it.
        val player = PlayerCacheProvider.provideStandardPlayer(WpPlayerModule(), MediaCacheModule.provideMediaCache(app),
            ExoPlayerUserAgentProvider(PlatformDetector(app)), cookieJar,
            object : UserSource { override fun invoke() = flowOf<User?>(null) })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = WPPlayerView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }
        val errors = mutableListOf<WPPlayerException>()
        player.setOnErrorCallback(object : PlayerController.ErrorCallback {
            override fun onError(error: WPPlayerException) { errors += error }
        })
        player.attachView(view)
        val events = player.getPlayerEvents().map { it.type }.test()
        val states = player.playerStateChanges().test()

        player.loadClip(ClipConfig(url = Endpoints.url(url)))
        player.play()
        // The player retries a stream that failed once: it loads the clip again.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.values().count { it == PlayerEventType.CLIP_INITIALIZING_STARTED } < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        assertEquals(Endpoints.url(url), player.getExoPlayer()?.currentMediaItem?.localConfiguration?.uri.toString())
        val cause = generateSequence(errors.firstOrNull() as Throwable?) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
        assertTrue("$errors", errors.first() is ExoMediaException && cause?.responseCode == 401 && !errors.first().isFatal())
        assertEquals(listOf(PlayerEventType.PLAYER_INITIALIZING_STARTED, PlayerEventType.CLIP_INITIALIZING_STARTED,
            PlayerEventType.CLIP_INITIALIZING_FINISHED, PlayerEventType.NEW_VIDEO_RESOURCES,
            PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED, PlayerEventType.BUFFERING), events.values().take(6))
        assertTrue("${states.values()}", states.values().isNotEmpty())
        assertEquals(StateName.INITIALIZING, player.playerState())
        player.onDestroyView()
    }
}
