/*
 * Drives the ExoPlayer of an IxdaDorPlayer inside a given layer. At construction, createController
 * builds an IxdaDorPlayerAdapter, and its PlayerView is added to the layer. loadClip posts to that
 * view so that initVideoView configures the data source, with optional Widevine DRM carrying
 * selected CookieJar cookies and VTT subtitles, and then starts autoplay. Listener callbacks
 * record the last video height and bandwidth estimate, and the height is cleared on reset, error
 * and completion. releaseClip detaches the view before releasing the controller.
 */
package pl.wp.player.view.mediaplayer.impl.redgeplayer

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.ixdador.player.lib.DataSourceDescription
import com.ixdador.player.lib.IxdaDorPlayer
import com.ixdador.player.lib.buildDataSourceDescription
import app.player.contract.PlayerTrackInfo
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import app.playback.Subtitles
import app.quality.DashQualityTracker

/**
 * The default quality tracker watches the same ExoPlayer the base class receives; either cast
 * throws if getExoPlayer() returns a Player that is not an ExoPlayer.
 */
@SuppressLint("RestrictedApi")
@UnstableApi
internal class MediaPlayerGalverexView(
    private val mediaPlayerViewLayer: ViewGroup,
    private val galverexPlayer: IxdaDorPlayer,
    private val cookieJar: CookieJar,
    private val videoQualityProvider: DashQualityTracker = DashQualityTracker(galverexPlayer.getExoPlayer() as ExoPlayer)
) : BaseMediaPlayerView(mediaPlayerViewLayer, galverexPlayer.getExoPlayer() as ExoPlayer), PlayerTrackInfo, PreparedListener,
    CompletionListener, ErrorListener {

    /**
     * Lazy because the controller comes from createController; the cast holds since this class's
     * override builds a GalverexVideoViewFacade.
     */
    private val videoView: PlayerView by lazy {
        (controller as IxdaDorPlayerAdapter).getVideoView()
    }
    /**
     * Holds the height from the last size change and becomes null after a reset, an error or
     * completion.
     */
    private var videoHeight: Int? = 0
    /**
     * The last bandwidth estimate, truncated from Long to Int.
     */
    private var bitrate: Int = 0

    /**
     * The safe cast skips removal when the view has no ViewGroup parent, and the controller is
     * released either way.
     */
    override fun releaseClip() {
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        controller.release()
    }

    init {
        // The lazy delegate is first resolved here, so the controller must already be an
        // IxdaDorPlayerAdapter by the time this initializer runs.
        mediaPlayerViewLayer.addView(videoView)
    }

    override fun getSelectedAudioTrack(): Int? =
        videoQualityProvider.findQualityIndex(videoHeight)

    override fun getSelectedTextTrack(): Int? =
        videoHeight

    override fun getSelectedVideoTrack(): Int? =
        videoQualityProvider.getQualityCount()

    /**
     * Returns null when no media item is loaded or the item has no local configuration.
     */
    override fun getUrl(): String? =
        getPlayer().currentMediaItem?.localConfiguration?.uri?.toString()

    override fun loadClip(uri: Uri, drmServer: String?, subtitles: List<Subtitles>, initialPlaybackPosition: Long?) {
        // Posting defers setup to the view's UI message queue, so loadClip returns before the data
        // source is set.
        videoView.post {
            initVideoView(uri, drmServer, subtitles, initialPlaybackPosition)
        }
    }

    override fun reset() {
        super.reset()
        // Cleared after the base reset so that no stale height carries over into the next clip.
        videoHeight = null
    }

    override fun clearPlaylist() {
        // The safe call skips clearing when getExoPlayer() returns null.
        galverexPlayer.getExoPlayer()?.clearMediaItems()
    }

    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        videoHeight = height
        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        bitrate = bitrateEstimate.toInt()
    }

    override fun getTrackCount(): Int = bitrate

    override fun onError(e: Exception): Boolean {
        videoHeight = null
        return super.onError(e)
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        // Keeps the display awake only while actually playing; the flag drops on pause, buffering
        // or end.
        mediaPlayerViewLayer.keepScreenOn = isPlaying
    }

    override fun onCompletion() {
        super.onCompletion()
        videoHeight = null
    }

    @UnstableApi
    private fun initVideoView(uri: Uri, drmServer: String?, subtitles: List<Subtitles>, initialPlaybackPosition: Long?) {
        // Any exception from building the description, parsing the DRM URL or starting playback
        // goes to failInit instead of propagating.
        try {
            galverexPlayer.setDataSource(
                buildDataSourceDescription {
                    setSourceUri(uri)
                    // Only when a DRM server is given are the Widevine license URI and a Cookie
                    // header set, using the jar's cookies for that URL. toHttpUrl throws on a URL
                    // that is not HTTP(S), and the catch below handles that.
                    drmServer?.let {
                        setDrmUri(Uri.parse(drmServer))
                        setDrmScheme(DataSourceDescription.DrmScheme.WIDEVINE)
                        headers(mapOf("Cookie" to formatDrmCookies(cookieJar.loadForRequest(drmServer.toHttpUrl()))))
                    }
                    // Pairs each language code with its subtitle URI. toMap keeps the last entry
                    // when a code repeats, and entries with an empty code or Uri.EMPTY are then
                    // dropped.
                    setExternalSubtitles(subtitles
                        .map { it.languageCode to it.url.toUri() }
                        .toMap()
                        .filter { it.key.isNotEmpty() && it.value != Uri.EMPTY }
                    )
                    setSubtitleMimeType(DataSourceDescription.SubtitleMimeType.VTT)
                },
                initialPlaybackPosition
            )
            // Starts playback at once after the source is set.
            galverexPlayer.play(autoPlay = true)
        } catch (exception: Exception) {
            failInit(exception)
        }
    }

    @UnstableApi
    private fun formatDrmCookies(cookies: List<Cookie>) =
        cookies
            .filter { cookie -> cookie.name in drmCookieNames }
            .joinToString("; ") { "${it.name}=${it.value}" }

    private companion object {

        // Cookies forwarded to the DRM license server
        val drmCookieNames = listOf("netviapisessid", "netviapisessval")
    }

    /**
     * Inflates the PlayerView into the layer and wraps it, together with the IxdaDorPlayer, in the
     * IxdaDorPlayerAdapter that the videoView delegate casts to.
     */
    override fun createController(mediaPlayerViewLayer: ViewGroup, player: Player) =
        MediaPlayerController.IxdaDorFacadeBuilder(galverexPlayer)
            .attachVideoView(mediaPlayerViewLayer)
            .build()
}
