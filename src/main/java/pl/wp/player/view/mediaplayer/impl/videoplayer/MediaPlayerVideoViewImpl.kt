/*
 * Video player view that plays URIs, optionally with DRM, and reports bitrate, video height and
 * DAI events. ID3 metadata arrives in onMetadata, which tracks a MediaMetadataEvent when the
 * playback position has moved and always pushes a DaiEventStart into a subject. daiEvents merges
 * that subject with a delayed copy of each event. Bandwidth samples set measuredBitrate and size
 * changes set videoHeight, and prepare, error and completion clear the height.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.ViewGroup
import com.devbrackets.android.exomedia.b.b
import com.devbrackets.android.exomedia.b.c
import com.devbrackets.android.exomedia.b.d_2
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.upstream.HttpDataSource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import pl.wp.player.analytics.AnalyticsTracker
import pl.wp.player.analytics.events.player.media.MediaMetadataEvent
import pl.wp.player.dai.DaiController
import pl.wp.player.dai.DaiEvent
import pl.wp.player.dai.DaiEventProvider
import pl.wp.player.dai.DaiEventStart
import pl.wp.player.dai.DelayedDaiEvent
import pl.wp.player.network.DataSourceFactoryProvider
import pl.wp.player.view.mediaplayer.impl.base.PlayerConfig
import pl.wp.player.view.mediaplayer.impl.base.PlayerFacade
import pl.wp.player.view.mediaplayer.impl.base.PlayerViewBase
import pl.wp.player.view.playback.BitrateProvider
import pl.wp.player.view.playback.exo.BitrateSelector
import pl.wp.player.view.playback.exo.EventTracker
import pl.wp.player.view.playback.exo.ExoPlayerFactory

internal class MediaPlayerVideoViewImpl(mediaPlayerViewLayer: ViewGroup) :
        PlayerViewBase(mediaPlayerViewLayer, PlayerConfig()), DaiEventProvider, BitrateProvider,
        d_2, b, c,
        MetadataListener {

    /**
     * Null when the view has no video URI, so onMetadata falls back to "unknown".
     */
    override val url: String?
        get() = videoView.videoUri?.toString()

    /**
     * Hot subject fed by onMetadata, and events pushed before a subscriber attaches are not
     * replayed.
     */
    private val daiEventSubject: PublishSubject<DaiEvent> = PublishSubject.create()
    private val daiController = DaiController()
    private val videoView by lazy { (playerFacade as VideoViewFacade).player }

    private val eventTracker = EventTracker()
    private val exoPlayerFactory = ExoPlayerFactory(eventTracker)
    /**
     * Properties initialize in declaration order, so this calls createExoPlayer, and through it
     * videoView, before the init block runs.
     */
    private val bitrateSelector = BitrateSelector(createExoPlayer())

    /**
     * Lazy because userAgent is declared below it, so an eager initializer here would read
     * userAgent before it is set.
     */
    private val httpDataSourceFactory by lazy {
        DataSourceFactoryProvider()
                .createDataSourceFactory(userAgent,
                        bandwidthMeter = null) as HttpDataSource.Factory
    }

    private val userAgent = String.format("ExoMedia %s (%d) / Android %s / %s",
            "4.3.0",
            43000,
            Build.VERSION.RELEASE,
            Build.MODEL)

    override var measuredBitrate = 0
    /**
     * Null means the height is unknown, and onVideoSizeChanged sets it again after a clear.
     */
    override var videoHeight: Int? = 0
    /**
     * Starts at 0, so metadata whose first position is 0 is not tracked.
     */
    private var lastMetadataPosition = 0L
    /**
     * Re-emits each event after its own delay in ms. Because flatMap runs these delays
     * concurrently, output follows when each delay expires, not arrival order. For example, delay
     * 3000 arriving at t=0 and delay 1000 arriving at t=500 emit at t=3000 and t=1500.
     */
    private fun delayedDaiEvents(): Observable<DelayedDaiEvent> {
        return daiEventSubject.map { DelayedDaiEvent(it.offset, it.delay) }
                .flatMap { Observable.just(it).delay(it.delay, TimeUnit.MILLISECONDS) }
    }

    init {
        videoView.let { view ->
            mediaPlayerViewLayer.addView(view)

            view.setMeasureBasedOnAspectRatioEnabled(true)
            view.setId3MetadataListener(this)

            with(eventTracker.componentsFor(view)) {
                // Handler() binds to the Looper of the constructing thread, which receives the
                // bandwidth callbacks.
                bandwidthMeter.addEventListener(Handler(), this@MediaPlayerVideoViewImpl)
            }
        }
    }

    override fun createPlayerFacade(mediaPlayerViewLayer: ViewGroup): PlayerFacade =
            PlayerFacade.PlayerFacadeBuilder(mediaPlayerViewLayer).withVideoView().build()

    /**
     * Detaches the view from its parent, if it has one, before releasing the facade.
     */
    override fun releasePlayer() {
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        playerFacade.release()
    }

    /**
     * The load is posted to the view's queue, so it runs later, and debugName is used as the DRM
     * license URL.
     */
    override fun loadMedia(uri: Uri, debugName: String?, extras: Any?) {
        with(videoView) {
            post {
                loadVideo(uri, drmLicenseUrl = debugName)
            }
        }
    }

    override fun resetSource() = videoView.setVideoURI(null)

    private fun loadVideo(uri: Uri, drmLicenseUrl: String?) {
        try {
            // A DRM callback is set only when a license URL is given.
            drmLicenseUrl?.let { url ->
                videoView.setDrmCallback(HttpMediaDrmCallback(url, httpDataSourceFactory))
            }
            videoView.setVideoURI(uri)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        videoHeight = height

        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
        // toInt truncates, so bitrates beyond the Int range wrap.
        measuredBitrate = bitrate.toInt()
    }

    override fun videoBitrate() = bitrateSelector.bitrateForHeight(videoHeight)

    override fun trackBitrate() = bitrateSelector.currentTrackBitrate()

    /**
     * An event passes only when its is-DaiEventStart flag differs from that of the previous event,
     * so a run of consecutive events of one kind collapses to its first.
     */
    override fun daiEvents(): Observable<DaiEvent> =
        Observable.merge(daiEventSubject, delayedDaiEvents())
            .distinctUntilChanged { daiEvent -> daiEvent is DaiEventStart }

    /**
     * Builds a new ExoPlayer from the factory on every call and derives offset, delay and position
     * from it.
     */
    override fun onMetadata(metadata: Metadata) {
        val exoPlayer = createExoPlayer()
        val offset = daiController.calculateOffset(exoPlayer)
        val delay = daiController.calculateDelay(metadata, exoPlayer)
        val position = daiController.currentPosition(exoPlayer)

        if (position != lastMetadataPosition) {
            // A missing URL becomes "unknown", and a missing ID3 timestamp becomes -1.
            val event = MediaMetadataEvent(
                url = url ?: "unknown",
                position = position,
                id3 = daiController.readId3Timestamp(metadata) ?: -1
            )

            AnalyticsTracker.track(event)
            lastMetadataPosition = position
        }

        // Pushed on every call, even when the position has not changed.
        daiEventSubject.onNext(DaiEventStart(offset, delay))
    }

    /**
     * Resets the known video height.
     */
    override fun onPrepared() {
        super.onPrepared()

        // Cleared after the base call, and a later onVideoSizeChanged sets it again.
        videoHeight = null
    }

    override fun onError(exception: Exception): Boolean {
        videoHeight = null

        return super.onError(exception)
    }

    override fun onCompletion() {
        super.onCompletion()
        videoHeight = null
    }

    fun createExoPlayer(): ExoPlayer = exoPlayerFactory.create(videoView)
}
