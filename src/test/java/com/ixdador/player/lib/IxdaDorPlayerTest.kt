/*
 * Plays a stream from a local HTTP server that answers 403 and checks how the failure travels. It
 * must reach the player's state listener, its playback error listener, and the media player view's
 * state stream and error listener, each exactly once or in one fixed order. A second test asks the
 * custom load error policy directly, with load errors built by hand, which HTTP codes end loading
 * and which are retried.
 */
package com.ixdador.player.lib

import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import app.player4.CustomLoadErrorPolicy
import com.ixdador.player.lib.error.PlaybackError
import com.ixdador.player.lib.error.PlaybackErrorCode
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.time.Duration
import okhttp3.CookieJar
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
import pl.wp.player.ExoPlayerState
import pl.wp.player.WPPlayerException
import pl.wp.player.view.mediaplayer.impl.base.ClipSource
import pl.wp.player.view.mediaplayer.impl.redgeplayer.MediaPlayerGalverexView

@UnstableApi
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IxdaDorPlayerTest {

    /**
     * Port 0 lets the system pick a free port. Every path under /live/ gets 403 with no body,
     * since -1 tells the server that no response body follows.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/live/") { exchange ->
            exchange.sendResponseHeaders(403, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun `a stream answered with 403 goes buffering then idle and reaches the error paths`() {
        val streamUrl = "http://127.0.0.1:${server.address.port}/live/channel.mpd"
        val context = RuntimeEnvironment.getApplication()
        val player = IxdaDorPlayer(context).apply { initializePlayer() }
        val states = mutableListOf<Player.State>()
        val playbackErrors = mutableListOf<PlaybackError>()
        player.addPlayerStateListener { states += it }
        player.addPlaybackErrorListener { playbackErrors += it }
        val layer = FrameLayout(context)
        // The layer is put into a set-up activity's window before the view is built on it.
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(layer)
        val view = MediaPlayerGalverexView(layer, player, CookieJar.NO_COOKIES)
        val viewStates = view.observeState().map { it.state }.test()
        val viewErrors = mutableListOf<WPPlayerException>()
        view.setErrorListener { viewErrors += it }

        // Subscription errors are dropped here; the failure is checked through the view's error
        // listener instead.
        view.observeSource(ClipSource(streamUrl, isAd = false)).subscribe({}, {})
        // Polls for up to ten seconds until the view reports an error.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewErrors.isEmpty() && System.currentTimeMillis() < deadline) {
            // The player's own thread schedules its work on the clock that Robolectric keeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Released before the assertions, so the player is let go even when one of them fails.
        view.release()

        // Exactly these two states, in this order, with nothing after IDLE.
        assertEquals(listOf(Player.State.BUFFERING, Player.State.IDLE), states)
        viewStates.assertValuesOnly(ExoPlayerState.STATE_BUFFERING, ExoPlayerState.STATE_IDLE)
        val error = playbackErrors.single()
        assertEquals(PlaybackErrorCode.BAD_HTTP_STATUS, error.errorCode)
        assertTrue(error.isFatal)
        assertEquals(streamUrl, error.uri.toString())
        val viewError = viewErrors.single()
        assertTrue(viewError is ExoMediaException)
        // The view's error wraps the data source's exception, whose response code is the server's
        // 403.
        assertEquals(403, (viewError.cause as InvalidResponseCodeException).responseCode)
    }

    @Test
    fun `client errors end loading at once, and a missing chunk is retried only on live`() {
        val policy = CustomLoadErrorPolicy()
        // C.TIME_UNSET from getRetryDelayMsFor means no retry, so 403 and 404 end loading at once.
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(httpError(403)))
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(httpError(404)))
        assertTrue(policy.getRetryDelayMsFor(httpError(503)) > 0)
        // Only after the policy is marked live does 404 get a positive retry delay.
        policy.live = true
        assertTrue(policy.getRetryDelayMsFor(httpError(404)) > 0)
    }

    /**
     * Builds the error info the policy receives for a failed media chunk load with the given HTTP
     * code, passed as the second error for that load.
     */
    private fun httpError(code: Int): LoadErrorInfo {
        val uri = Uri.parse("http://127.0.0.1/live/chunk.m4s")
        val exception: IOException = InvalidResponseCodeException(
            code, null, null, emptyMap(), DataSpec(uri), ByteArray(0)
        )
        return LoadErrorInfo(
            LoadEventInfo(0, DataSpec(uri), 0),
            MediaLoadData(C.DATA_TYPE_MEDIA, C.TRACK_TYPE_VIDEO, null, C.SELECTION_REASON_UNKNOWN, null, 0, 0),
            exception,
            2,
        )
    }
}
