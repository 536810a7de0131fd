/*
 * Builds the player with PlayerCacheProvider.provideStandardPlayer, as the app does, or with
 * WPPlayerBuilder and ad parameters when those are given. Before that it starts StandInServer and
 * calls PlayerConfig.init with a silent LogSink. idleUntil alternates real sleeps with 20 ms
 * advances of the main looper, so network threads and main-thread player work both progress. Tests
 * cover a refused stream and its retry, a preroll before the channel, live playback across
 * playlist refreshes with PacedAudioTrack, and a source failure without a view. The server is
 * stopped after each test.
 */
package pl.wp.player.impl

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.Timeline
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
import pl.wp.player.WPPlayerBuilder
import pl.wp.player.WPPlayerException
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.player.entity.ClipType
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
import testing.PacedAudioTrack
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

    /**
     * With ads null the standard player is built. With attached false no WPPlayerView is attached,
     * which the last test relies on.
     */
    private fun player(ads: AdsRequestParams? = null, attached: Boolean = true): PlayerController {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // As QualanoApp starts the player's configuration (no cast here).
        PlayerConfig.init(app, logger = object : LogSink {
            override fun logMessage(message: String) = Unit
            override fun logEvent(event: WPPlayerStatEvent) = Unit
            override fun logError(error: WPPlayerException) = Unit
        })
        // As the app's component provides it; with ad parameters, a builder given the ad service's too.
        val player = ads?.let { WPPlayerBuilder.createBuilder().setCache(MediaCacheModule.provideMediaCache(app))
            .setServiceName("pilot").setAdsParams(it).build() }
            ?: PlayerCacheProvider.provideStandardPlayer(WpPlayerModule(), MediaCacheModule.provideMediaCache(app),
            ExoPlayerUserAgentProvider(PlatformDetector(app)), CookieJarModule().provideCookieJar(app),
            object : UserSource { override fun invoke() = flowOf<User?>(null) })
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // setContentView puts the player view in the activity's window before it is attached.
        if (attached) player.attachView(WPPlayerView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) })
        return player
    }

    /**
     * Gives up silently after 20 s; the assertions that follow report what was reached.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // idleFor advances the paused looper clock by 20 ms and runs every task due within it.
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
        // Subscribed before loadClip, so the recorded event list starts with the player's first
        // event.
        val events = player.getPlayerEvents().map { it.type }.test()
        val states = player.playerStateChanges().test()

        player.loadClip(ClipConfig(url = Endpoints.url("https://live.example/news-24/a.mpd")))
        player.play()
        // The player retries a stream that failed once: it loads the clip again.
        idleUntil { events.values().count { it == PlayerEventType.CLIP_INITIALIZING_STARTED } >= 2 }

        // Walks the first error's cause chain to the first InvalidResponseCodeException. The
        // result is null when there is no error or no such cause.
        val cause = generateSequence(errors.firstOrNull() as Throwable?) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
        // All three must hold together: an ExoMediaException, a 403 response underneath it, and a
        // non-fatal error.
        assertTrue("$errors", errors.first() is ExoMediaException && cause?.responseCode == 403 && !errors.first().isFatal())
        // take(6) fixes the order of only the first six events, so events from the retry may
        // follow in any form.
        assertEquals(listOf(PlayerEventType.PLAYER_INITIALIZING_STARTED, PlayerEventType.CLIP_INITIALIZING_STARTED,
            PlayerEventType.CLIP_INITIALIZING_FINISHED, PlayerEventType.NEW_VIDEO_RESOURCES,
            PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED, PlayerEventType.BUFFERING), events.values().take(6))
        assertTrue("${states.values()}", states.values().isNotEmpty())
        assertTrue("${events.values()}", events.values().count { it == PlayerEventType.CLIP_INITIALIZING_STARTED } >= 2)
        // After the retry's reload, the player is back in INITIALIZING.
        assertEquals(StateName.INITIALIZING, player.playerState())
        player.onDestroyView()
    }

    @Test
    fun `a channel started with its preroll plays the ad server's clip first, then the channel`() {
        val player = player(AdsRequestParams(duration = 30, rekid = 1, minage = 12))
        val started = player.getPlayerEvents().filter { it.type == PlayerEventType.PLAYING_STARTED }.test()
        val channel = Endpoints.url("https://live.example/one-tv/index.m3u8")

        player.loadClip(ClipConfig(url = channel, withPreroll = true))
        player.play()
        idleUntil { started.values().any { it.clipType == ClipType.MAIN } }

        // distinct collapses repeated starts of the same clip, leaving first starts in order: for
        // example, the preroll clip followed by the channel.
        val played = started.values().map { it.clipType to it.clipUrl }.distinct()
        assertEquals(listOf(ClipType.PREROLL to Endpoints.url("https://ads.example/clips/c1.mp4"), ClipType.MAIN to channel), played)
        assertEquals(StateName.PLAYING, player.playerState())
        player.onDestroyView()
    }

    @Test
    @Config(shadows = [PacedAudioTrack::class])
    fun `a live channel plays on past its first playlist, which moves on with the server's clock`() {
        val player = player()
        player.loadClip(ClipConfig(url = Endpoints.url("https://live.example/one-tv/index.m3u8")))
        player.play()
        idleUntil { player.getExoPlayer()?.isPlaying == true }
        // The device's clock at the wall clock's pace: past the first playlist's three 2-second segments.
        val end = System.currentTimeMillis() + 12_000
        // The looper advances throughout, so 12 s of wall clock drives the player through several
        // playlist reloads.
        idleUntil { System.currentTimeMillis() > end }

        val exo = player.getExoPlayer()!!
        // Subtracts the period's positionInWindowMs from currentPosition. With 12 s elapsed, more
        // than 7 s must have played, past the three 2 s segments of the first playlist.
        val played = exo.currentPosition - exo.currentTimeline.getPeriod(exo.currentPeriodIndex, Timeline.Period()).positionInWindowMs
        assertTrue("$played ms", played > 7000)
        assertEquals(Player.STATE_READY, exo.playbackState)
        player.onDestroyView()
    }

    @Test
    fun `a source that fails at once stops playing, and a retry with no clip left ends the player`() {
        // No view attached: the clip's source fails as it is set.
        val player = player(AdsRequestParams(duration = 30, rekid = 1), attached = false)
        val errors = mutableListOf<WPPlayerException>()
        player.setOnErrorCallback(object : PlayerController.ErrorCallback {
            override fun onError(error: WPPlayerException) { errors += error }
        })
        val events = player.getPlayerEvents().map { it.type }.test()

        player.loadClip(ClipConfig(url = Endpoints.url("https://live.example/one-tv/index.m3u8")))
        player.play()
        idleUntil { errors.isNotEmpty() }
        // One more idle runs any main-thread work the error queued before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The state's error path loaded the clip again, without restarting its source.
        assertEquals(listOf("Trying to set source to not assigned player!"), errors.map { it.message })
        assertEquals(StateName.INITIALIZING, player.playerState())

        // The player's retry of an ad block (without its ads) finds no clip: all finished.
        player.loadClip(ClipConfig(withPreroll = true))
        // No looper idle follows, so the NOT_INITIALIZED state must be reached synchronously
        // within restart.
        player.restart()
        assertEquals(StateName.NOT_INITIALIZED, player.playerState())
        assertTrue("${events.values()}", PlayerEventType.PLAYING_ALL_FINISHED in events.values())
        // Still one error: ending the player after the retry reports no further error.
        assertEquals(1, errors.size)
    }
}
