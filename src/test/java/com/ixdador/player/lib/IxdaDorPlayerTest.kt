package com.ixdador.player.lib

import android.net.Uri
import android.os.Looper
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@UnstableApi
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IxdaDorPlayerTest {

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
    fun `a stream answered with 403 is reported as buffering, then idle, with a fatal bad status error`() {
        val streamUrl = "http://127.0.0.1:${server.address.port}/live/channel.mpd"
        val player = IxdaDorPlayer(RuntimeEnvironment.getApplication())
        val states = mutableListOf<Player.State>()
        val errors = mutableListOf<PlaybackError>()
        player.initializePlayer()
        player.addPlayerStateListener { states += it }
        player.addPlaybackErrorListener { errors += it }

        player.setDataSource(buildDataSourceDescription { setSourceUri(Uri.parse(streamUrl)) })
        player.play()
        val deadline = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        player.releasePlayer()

        assertEquals(listOf(Player.State.BUFFERING, Player.State.IDLE), states)
        val error = errors.single()
        assertEquals(PlaybackErrorCode.BAD_HTTP_STATUS, error.errorCode)
        assertTrue(error.isFatal)
        assertEquals(streamUrl, error.uri.toString())
    }

    @Test
    fun `client errors end loading at once, and a missing chunk is retried only on live`() {
        val policy = CustomLoadErrorPolicy()
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(httpError(403)))
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(httpError(404)))
        assertTrue(policy.getRetryDelayMsFor(httpError(503)) > 0)
        policy.live = true
        assertTrue(policy.getRetryDelayMsFor(httpError(404)) > 0)
    }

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
