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
 * The app's live player as its component builds it (WpPlayerModule through PlayerCacheProvider): a
 * paid channel's stream, which the stand-in server refuses to a guest (403), reaches the player's
 * error callback as that HTTP error, the way the app's player screen receives it, and the player
 * loads it again. (A stream that plays: PlayerFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {

    @After
    fun tearDown() = StandInServer.stop()

    private fun player(): PlayerController {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // As QualanoApp starts the player's configuration (no cast here).
        PlayerConfig.init(app, logger = object : LogSink {
            override fun logMessage(message: String) = Unit
            override fun logEvent(event: WPPlayerStatEvent) = Unit
            override fun logError(error: WPPlayerException) = Unit
        })
        // As the app's component provides it.
        val player = PlayerCacheProvider.provideStandardPlayer(WpPlayerModule(), MediaCacheModule.provideMediaCache(app),
            ExoPlayerUserAgentProvider(PlatformDetector(app)), CookieJarModule().provideCookieJar(app),
            object : UserSource { override fun invoke() = flowOf<User?>(null) })
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        player.attachView(WPPlayerView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) })
        return player
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun `the server's refusal of a stream reaches the error callback and the stream is loaded again`() {
        val player = player()
        val errors = mutableListOf<WPPlayerException>()
        player.setOnErrorCallback(object : PlayerController.ErrorCallback {
            override fun onError(error: WPPlayerException) { errors += error }
        })
        val events = player.getPlayerEvents().map { it.type }.test()
        val states = player.playerStateChanges().test()

        player.loadClip(ClipConfig(url = Endpoints.url("https://live.example/news-24/a.mpd")))
        player.play()
        // The player retries a stream that failed once: it loads the clip again.
        idleUntil { events.values().count { it == PlayerEventType.CLIP_INITIALIZING_STARTED } >= 2 }

        val cause = generateSequence(errors.firstOrNull() as Throwable?) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
        assertTrue("$errors", errors.first() is ExoMediaException && cause?.responseCode == 403 && !errors.first().isFatal())
        assertEquals(listOf(PlayerEventType.PLAYER_INITIALIZING_STARTED, PlayerEventType.CLIP_INITIALIZING_STARTED,
            PlayerEventType.CLIP_INITIALIZING_FINISHED, PlayerEventType.NEW_VIDEO_RESOURCES,
            PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED, PlayerEventType.BUFFERING), events.values().take(6))
        assertTrue("${states.values()}", states.values().isNotEmpty())
        assertTrue("${events.values()}", events.values().count { it == PlayerEventType.CLIP_INITIALIZING_STARTED } >= 2)
        assertEquals(StateName.INITIALIZING, player.playerState())
        player.onDestroyView()
    }
}
