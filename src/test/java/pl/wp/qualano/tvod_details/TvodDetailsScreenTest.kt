package pl.wp.qualano.tvod_details

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import di.DialogFactoryProvider
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import pl.qualano.R
import app.logging.LogSink
import pl.wp.player.PlayerConfig
import java.lang.reflect.Proxy
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.usecase.bookmarks.GetPlaybackPositionFromBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitDeleteVodBookmark
import pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackActivity
import pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFragment
import pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackRowController
import androidx.leanback.widget.PlaybackControlsRow
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PacedAudioTrack
import testing.PilotSession
import testing.press
import testing.setupSignedIn
import app.model.PlayableStream
import com.raizlabs.android.dbflow.config.FlowManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pl.wp.qualano.viper.main.MainActivity
import java.time.Duration

/**
 * A TVOD's details screen, opened as the TV VOD page opens a portrait card (TvodDetailsLauncher with the app's
 * component): a rented VOD offers play, which first asks for the server's VOD agreements, then opens the TV VOD
 * player, which plays its stream (its video session, kept by the TV main screen beneath, is closed as that screen
 * shows again) and, left with Back, saves where it was as the VOD's bookmark; one the user has
 * not rented offers buying instead of play, and buying shows where to pay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class TvodDetailsScreenTest {

    /** A TV screen of the app's component, as the TV main screen that hosts the details. */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any> {
        private val components = ActivityComponentManager(this)
        override fun generatedComponent(): Any = components.generatedComponent()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.WpPilot_LeanbackTheme)
            supportFragmentManager.fragmentFactory = (generatedComponent() as DialogFactoryProvider).dialogFactory
            super.onCreate(savedInstanceState)
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    private lateinit var screen: TVODFragment

    private lateinit var session: PilotSession

    private val timeZone = DateTimeZone.getDefault()

    /** The screens a test opened, closed after it: a failed test leaves none of their presenters on the bus for the next. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        screens.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
        // Their closing posts work to the main looper, which Robolectric empties between tests: run it now, or the Compose of the next
        // test's screens, waiting on that work, no longer updates.
        shadowOf(Looper.getMainLooper()).idle()
        DateTimeZone.setDefault(timeZone)
        FlowManager.destroy()
    }

    private fun open(login: String, password: String, vodId: Int) {
        session = PilotSession(context).apply { signIn(login, password) }
        // The app signs in through its own client; its cookie jar keeps the session cookie in memory.
        val component = (context as ComponentApp).generatedComponent() as DaggerAppComponent
        val server = StandInServer.start().toHttpUrl()
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        runBlocking { component.router.restorePurchases() }
        val host = Robolectric.buildActivity(Host::class.java).setup().also { screens += it }.get()
        TvodDetailsLauncher {
            host.supportFragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, TVODFragment::class.java.name) as TVODFragment
        }.showTvodDetails(host, vodId)
        waitFor { host.supportFragmentManager.fragments.isNotEmpty() }
        screen = host.supportFragmentManager.fragments.single() as TVODFragment
    }

    private fun nodes(): List<SemanticsNode> = ((screen.requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner
        .getAllSemanticsNodes(mergingEnabled = true)

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(text: String) = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun waitFor(message: () -> String = { "timed out" }, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue(message(), System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Its VOD plays at the clock's pace, as on a device: with Robolectric's audio track it ran through what it had loaded faster than it loaded, between spells of buffering. */
    @Test
    @Config(shadows = [PacedAudioTrack::class])
    fun `a rented VOD offers play, which first asks for the VOD agreements, then opens the VOD player`() {
        // The TV main screen, whose VOD session presenter keeps the video session of a VOD that plays over it.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.apply { setupSignedIn("anna@example.com", "secret1") }
        open("anna@example.com", "secret1", 501)
        val play = context.getString(R.string.action_play)
        waitFor { "The Long Road" in texts() }

        assertTrue(play in texts())
        assertFalse(context.getString(R.string.buy_vod_title) in texts())

        click(play)
        waitFor { "I accept the VOD terms." in texts() }

        click(context.getString(R.string.atv_rakuten_agreements_Accept))
        waitFor { play in texts() }
        click(play)
        var started: Intent? = null
        waitFor { shadowOf(screen.requireActivity()).nextStartedActivity?.also { started = it } != null }
        assertEquals(AtvVodPlaybackActivity::class.java.name, started!!.component!!.className)
        assertEquals(501, started!!.getIntExtra("atv_vod_playback_vod_id", -1))

        // The VOD player screen plays the rented VOD's stream from the server.
        PlayerConfig.init(context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        main.pause().stop()
        val player = Robolectric.buildActivity(AtvVodPlaybackActivity::class.java, started).setup().also { screens += it }
        val playback = player.get().supportFragmentManager.fragments.filterIsInstance<AtvVodPlaybackFragment>().single()
        // Its controls show the time in one place, the description's elapsed and remaining time; none remains until the player has
        // the VOD's length (its unset duration is no time); leanback's own time section is hidden.
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Warsaw"))
        fun times() = testing.shownTexts(playback.requireView()).filter { it.matches(Regex("[\\d:]*\\d:\\d\\d")) }
        fun seconds(time: String) = time.split(":").fold(0) { total, part -> total * 60 + part.toInt() }
        waitFor { times().isNotEmpty() }
        assertEquals(times().toString(), 1, times().size)
        // A player that does not play tells its state, its media player's and its error.
        fun notPlaying() = playback.player.getExoPlayer().let { "${playback.player.playerState()} ${it?.playbackState} ${it?.playWhenReady} ${it?.playerError}" }
        waitFor(::notPlaying) { playback.player.getExoPlayer()?.isPlaying == true }
        assertTrue(playback.streamUrl!!, playback.streamUrl!!.matches(Regex(".*/vod.example/the-long-road/[\\w-]+/index.m3u8")))
        // Its video session (the player configuration's) is open on the server while it plays.
        val videoSession = (playback.currentStream as PlayableStream.VodStream).galverexConfigSource!!.config
        fun prolong() = OkHttpClient().newCall(Request.Builder().url(videoSession.videoSessionExtendUrl).put("".toRequestBody()).build()).execute().use { it.code }
        assertEquals(204, prolong())
        // Its controls row follows the player: play/pause shows the VOD playing; the remote's OK shows the controls (hidden as it plays), then pauses and plays it.
        val controls = playback.adapter as VodPlaybackRowController
        val playPause = controls.glue.controlsRow.primaryActionsAdapter.get(1) as PlaybackControlsRow.PlayPauseAction
        waitFor { playPause.index == PlaybackControlsRow.PlayPauseAction.INDEX_PAUSE }
        if (!playback.isControlsOverlayVisible) player.get().press(KeyEvent.KEYCODE_DPAD_CENTER)
        player.get().press(KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { playback.player.getExoPlayer()?.isPlaying == false && playPause.index == PlaybackControlsRow.PlayPauseAction.INDEX_PLAY }
        player.get().press(KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor(::notPlaying) { playback.player.getExoPlayer()?.isPlaying == true }
        // As it plays, the two follow the player and together make the VOD's length (1:30:00), in a Polish TV's time zone too.
        waitFor({ "times shown: ${times()}" }) { times().size == 2 && times().sumOf { seconds(it) } in 5399..5400 && times()[0] != "00:00" }
        // Back closes the player, which first saves the position as the VOD's bookmark on the server.
        playback.player.getExoPlayer()!!.seekTo(1_500_000)
        player.get().press(KeyEvent.KEYCODE_BACK)
        val bookmark = GetPlaybackPositionFromBookmark(session.vod)
        waitFor { bookmark.getPlaybackPosition(501).blockingGet() == 1_500_000L }
        assertTrue(player.get().isFinishing)
        RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()
        player.pause().stop().destroy()
        // The browse screen shown again ends the session's keep-alive and closes it on the server.
        main.restart().resume()
        waitFor { prolong() == 404 }
        main.pause().stop().destroy()
    }

    @Test
    fun `a VOD not rented offers buying and no play, and buying shows where to pay`() {
        open("jan@example.com", "secret2", 501)
        val buy = context.getString(R.string.buy_vod_title)
        waitFor { "The Long Road" in texts() }

        assertFalse(context.getString(R.string.action_play) in texts())

        click(buy)
        waitFor { "tv.example/vod/product-payment/501,VOD" in texts() }
    }
}
