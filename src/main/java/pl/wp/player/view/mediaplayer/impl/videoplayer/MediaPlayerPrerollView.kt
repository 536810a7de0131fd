/*
 * Plays a preroll clip in an ExoPlayer-backed video view placed inside the given layer, and
 * reports playback details through PlayerTrackInfo. The view comes from the controller built by
 * createController. It is added to the layer at construction and removed again before the
 * controller is released. Bandwidth estimates and video-size callbacks update the stored bitrate
 * and height that the track getters return. Height is cleared on completion, error and release.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.playback.Subtitles
import app.player.contract.PlayerTrackInfo
import app.quality.DashQualityTracker
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener

@UnstableApi
internal class MediaPlayerPrerollView(
        private val mediaPlayerViewLayer: ViewGroup,
        player: ExoPlayer,
        private val videoQualityProvider: DashQualityTracker = DashQualityTracker(player)
) : BaseMediaPlayerView(mediaPlayerViewLayer, player), PlayerTrackInfo, PreparedListener, CompletionListener, ErrorListener {

    /**
     * Holds the latest bandwidth estimate converted to Int, and 0 until the first estimate
     * arrives.
     */
    private var bitrate: Int = 0

    /**
     * Resolved on first use from the controller; the cast throws unless the controller is an
     * ExoVideoPlayer.
     */
    private val videoView by lazy {
        (controller as ExoVideoPlayer).playerView
    }

    /**
     * Starts at 0, then holds the last reported video height. It becomes null after completion,
     * error or release.
     */
    private var height: Int? = 0

    init {
        // add video view to the preroll layer
        mediaPlayerViewLayer.addView(videoView)
    }

    /**
     * An exception from setMediaItem or prepare goes to failInit instead of escaping the posted
     * task.
     */
    private fun loadUri(uri: Uri) {
        try {
            getPlayer().setMediaItem(MediaItem.fromUri(uri))
            getPlayer().prepare()
        } catch (exception: Exception) {
            failInit(exception)
        }
    }

    override fun releaseClip() {
        // remove view before releasing controller
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        controller.release()
    }

    override fun loadClip(uri: Uri, drmServer: String?, subtitles: List<Subtitles>, initialPlaybackPosition: Long?) {
        // Loading is posted to the view's message queue, so it runs later on the UI thread rather
        // than inside this call.
        videoView.post { loadUri(uri) }
    }

    fun setBitrate(bitrate: Int) {
        this.bitrate = bitrate
    }

    fun setHeight(height: Int?) {
        this.height = height
    }

    override fun release() {
        super.release()
        // Height is cleared only after the base release has finished.
        setHeight(null)
    }

    public override fun reset() {
        // Only the media items are cleared; the player and its view stay in place.
        getPlayer().clearMediaItems()
    }

    /**
     * Returns the stored bandwidth estimate, for example 2500000 after an estimate of 2_500_000.
     */
    override fun getTrackCount() = bitrate

    /**
     * The stored height, read through getSelectedTextTrack, is passed to the tracker to look up a
     * quality index.
     */
    override fun getSelectedAudioTrack(): Int? = videoQualityProvider.findQualityIndex(getSelectedTextTrack())

    override fun getSelectedTextTrack() = height

    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        // Height is stored before delegating, so anything the base method triggers already reads
        // the new value.
        setHeight(height)
        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
    }

    override fun onCompletion() {
        super.onCompletion()
        setHeight(null)
    }

    override fun getSelectedVideoTrack() = videoQualityProvider.getQualityCount()

    override fun createController(mediaPlayerViewLayer: ViewGroup, player: Player): MediaPlayerController {
        // Builds a controller whose video view is attached to the preroll layer.
        return MediaPlayerController.Builder(player)
                .attachVideoView(mediaPlayerViewLayer)
                .build()
    }

    /**
     * Null when there is no current media item or it has no playback properties.
     */
    override fun getUrl() = getPlayer().currentMediaItem?.playbackProperties?.uri?.toString()


    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        setBitrate(bitrateEstimate.toInt())
    }

    override fun onError(exception: Exception): Boolean {
        // Height is cleared first, and the base result still decides whether the error counts as
        // handled.
        setHeight(null)
        return super.onError(exception)
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        // Keeps the screen awake only while playback is active.
        mediaPlayerViewLayer.keepScreenOn = isPlaying
    }
}
