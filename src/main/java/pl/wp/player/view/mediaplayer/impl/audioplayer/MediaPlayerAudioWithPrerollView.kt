/*
 * Plays a clip by URI on an ExoPlayer while showing the controller's PlayerView inside the given
 * layer, and answers PlayerTrackInfo queries. It stores the latest bandwidth estimate and video
 * height from player callbacks and answers the track queries from them and from the
 * DashQualityTracker. The video height is cleared on reset, error and completion, so the
 * height-based answers are null between clips. The view is added to the layer at construction and
 * removed in releaseClip, and the layer keeps the screen on only while playback runs.
 */
package pl.wp.player.view.mediaplayer.impl.audioplayer

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import pl.wp.player.view.mediaplayer.impl.videoplayer.ExoVideoPlayer
import app.quality.DashQualityTracker
import app.playback.Subtitles
import app.player.contract.PlayerTrackInfo

@UnstableApi
internal class MediaPlayerAudioWithPrerollView(
        private val mediaPlayerViewLayer: ViewGroup,
        player: ExoPlayer,
        private val videoQualityProvider: DashQualityTracker = DashQualityTracker(player)
) : BaseMediaPlayerView(mediaPlayerViewLayer, player),
        PlayerTrackInfo,
        PreparedListener,
        CompletionListener,
        ErrorListener {

    private var bitrate: Int = 0
    /**
     * Starts at 0; reset, errors and completion set it to null, and each size change sets the new
     * height.
     */
    private var videoHeight: Int? = 0
    /**
     * First read in init; the cast throws if the controller is not an ExoVideoPlayer.
     */
    private val videoView: PlayerView by lazy {
        (controller as ExoVideoPlayer).playerView
    }

    init {
        mediaPlayerViewLayer.addView(videoView)
    }

    override fun releaseClip() {
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        controller.release()
    }

    override fun loadClip(uri: Uri, drmServer: String?, subtitles: List<Subtitles>, initialPlaybackPosition: Long?) {
        loadUri(uri)
    }

    private fun loadUri(uri: Uri) {
        try {
            getPlayer().setMediaItem(MediaItem.fromUri(uri))
            getPlayer().prepare()
        } catch (e: Exception) {
            failInit(e)
        }
    }

    private fun setBitrate(bitrate: Int) {
        this.bitrate = bitrate
    }

    private fun setVideoHeight(videoHeight: Int?) {
        this.videoHeight = videoHeight
    }

    override fun reset() {
        super.reset()
        setVideoHeight(null)
    }

    override fun clearPlaylist() {
        getPlayer().clearMediaItems()
    }

    /**
     * Returns the last bandwidth estimate in bits per second, or 0 before any estimate arrives.
     */
    override fun getTrackCount() = bitrate
    /**
     * Looks up the tracker's quality index for the stored video height, which is null between
     * clips.
     */
    override fun getSelectedAudioTrack() = videoQualityProvider.findQualityIndex(getSelectedTextTrack())

    override fun getSelectedTextTrack() = videoHeight

    /**
     * Returns how many qualities the tracker knows.
     */
    override fun getSelectedVideoTrack(): Int? = videoQualityProvider.getQualityCount()
    override fun getUrl() = getPlayer().currentMediaItem?.playbackProperties?.uri?.toString()

    // VIDEO
    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        setVideoHeight(height)
        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
    }

    // BITRATE
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        setBitrate(bitrateEstimate.toInt())
    }

    // ERRORS
    override fun onError(e: Exception): Boolean {
        setVideoHeight(null)
        return super.onError(e)
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        mediaPlayerViewLayer.keepScreenOn = isPlaying
    }

    override fun onCompletion() {
        super.onCompletion()
        setVideoHeight(null)
    }

    override fun createController(mediaPlayerViewLayer: ViewGroup, player: Player): MediaPlayerController =
            MediaPlayerController.Builder(player)
                    .attachVideoView(mediaPlayerViewLayer)
                    .build()
}
