/*
 * Runs MediaPlayerVideoView with a real ExoPlayer under Robolectric against StandInServer.
 * observeSource hands the clip URL to the player, and the test idles the main looper until the
 * media item is set. It then polls until the HTTP refusal reaches the error listener and checks
 * that it is an ExoMediaException caused by a 403. The server's address goes into the system
 * property before the stream URL is built, and the server is stopped after the test.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.core.Endpoints
import okhttp3.CookieJar
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.player.ExoMediaException
import pl.wp.player.WPPlayerException
import pl.wp.player.dai.EventUrlListener
import pl.wp.player.view.mediaplayer.impl.base.ClipSource
import stubs.server.StandInServer

/**
 * The video view WPPlayerBuilder builds for a channel: a paid channel's stream URL goes into
 * ExoPlayer's media item, and the stand-in server's refusal of that stream to a guest reaches the
 * player's error listener as the HTTP error (a content error, not an ad's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerVideoViewTest {

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun playsTheChannelStreamAndReportsItsHttpError() {
        System.setProperty(StandInServer.PROPERTY, StandInServer.start())
        val streamUrl = Endpoints.url("https://live.example/news-24/a.mpd")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layer = FrameLayout(activity).also { activity.setContentView(it) }
        val exoPlayer = ExoPlayer.Builder(activity).build()
        val view = MediaPlayerVideoView(layer, exoPlayer, CookieJar.NO_COOKIES, EventUrlListener { _, _ -> })
        var error: WPPlayerException? = null
        view.setErrorListener { error = it }

        // Both callbacks are empty: the error is checked through the error listener, and supplying
        // an onError handler keeps RxJava from sending an error to its global handler.
        view.observeSource(ClipSource(streamUrl, isAd = false)).subscribe({}, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(streamUrl, exoPlayer.currentMediaItem?.localConfiguration?.uri.toString())

        val deadline = System.currentTimeMillis() + 10_000
        // The refusal comes asynchronously. Sleeping gives background threads time, and idleFor
        // moves the main looper 20 ms so that a callback posted there is delivered. After ten
        // seconds `error` stays null and the assertion fails.
        while (error == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // Walks the cause chain from the error, since the HTTP exception may be wrapped at any
        // depth.
        val cause = generateSequence(error as Throwable?) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
        assertTrue("$error", error is ExoMediaException && cause?.responseCode == 403)
        exoPlayer.release()
    }
}
