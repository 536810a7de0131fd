/*
 * Drives an ExoPlayer-backed PlayerView: it builds a MediaItem with optional Widevine DRM and live
 * settings, loads it on the view's thread and reacts to player and analytics callbacks. Timeline
 * changes that carry a SCTE-35 cue become DaiEventStart items on daiEventSubject. adEvents merges
 * these with DaiEventEnd items that are delayed until each break should finish. Play/pause changes
 * and position discontinuities drive DashAdsAnalyticsEventsTracker, while bandwidth and video-size
 * callbacks keep the latest bitrate and height. releaseClip clears the timing state, detaches the
 * view and releases the controller.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import app.player.contract.PlayerTrackInfo
import events.StreamEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.logging.AppLogger
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.player.dai.AdEventSource
import pl.wp.player.dai.DaiEvent
import pl.wp.player.dai.DaiEventEnd
import pl.wp.player.dai.DaiEventStart
import pl.wp.player.dai.DaiManifestHelper
import pl.wp.player.dai.DashAdsAnalyticsEventsTracker
import pl.wp.player.dai.EventUrlListener
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import app.playback.Subtitles
import app.quality.DashQualityTracker

@UnstableApi
internal class MediaPlayerVideoView(
    mediaPlayerViewLayer: ViewGroup,
    player: ExoPlayer,
    private val cookieJar: CookieJar,
    private val onDashAdsAnalyticsEventsListener: EventUrlListener,
    private val videoQualityProvider: DashQualityTracker = DashQualityTracker(player),
) : BaseMediaPlayerView(mediaPlayerViewLayer, player),
    AdEventSource,
    PlayerTrackInfo,
    PreparedListener,
    CompletionListener,
    ErrorListener {

    private var lastDiscontinuityReason = 0
    private var lastDaiEventTimeMs = 0L
    private var lastLoadTimeMs = 0L
    private var bitrateEstimate = 0
    private var videoHeight: Int? = 0
    /**
     * Set when a start is reported and cleared only when the matching end passes through
     * getDaiEventEnds to a subscriber of adEvents, so no new start is reported while a break is
     * still open.
     */
    private var eventFired = false
    private val daiEventSubject: PublishSubject<DaiEvent> = PublishSubject.create()
    private var daiTimelineHelper = DaiManifestHelper()
    /**
     * The cast requires the controller to be an ExoVideoPlayer; the init block below reads this
     * during construction.
     */
    private val videoView: PlayerView by lazy { (controller as ExoVideoPlayer).playerView }
    private val dashAdsTracker = DashAdsAnalyticsEventsTracker()

    init {
        mediaPlayerViewLayer.addView(videoView)
    }

    private fun prepareAndPlay(
        uri: Uri,
        drmServer: String?,
        initialPlaybackPosition: Long?,
    ) {
        try {
            val mediaItemBuilder = MediaItem.fromUri(uri).buildUpon()
            applyDrmConfiguration(mediaItemBuilder, drmServer)
            applyLiveConfiguration(mediaItemBuilder)

            // The load time is stamped just before the item is set. Seeking before prepare makes
            // playback begin at the requested position. Any exception, including an unparsable
            // license URL in buildDrmHeaders, goes to failInit.
            lastLoadTimeMs = System.currentTimeMillis()
            videoView.player?.setMediaItem(mediaItemBuilder.build())
            initialPlaybackPosition?.let { videoView.player?.seekTo(it) }
            videoView.player?.prepare()
            videoView.player?.play()
        } catch (e: Exception) {
            failInit(e)
        }
    }

    private fun applyDrmConfiguration(builder: MediaItem.Builder, drmServer: String?) {
        drmServer?.let {
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseRequestHeaders(buildDrmHeaders(it))
                    .setLicenseUri(it)
                    .setForceSessionsForAudioAndVideoTracks(true)
                    .build(),
            )
        }
    }

    private fun applyLiveConfiguration(builder: MediaItem.Builder) {
        if (getSource()?.canTimeShift == true) {
            // For sources that allow time shift, the player aims to stay at most 1000 ms behind
            // the live edge.
            builder.setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setMaxOffsetMs(1000L).build())
        }
    }

    private fun buildDrmHeaders(uri: String): Map<String, String> {
        // Cookies stored for the license URL are joined into one header, e.g. a=1 and b=2 give
        // "a=1; b=2". With no cookies the map is empty and no Cookie header is sent.
        val cookieHeaderValue = cookieJar.loadForRequest(uri.toHttpUrl())
            .takeIf { it.isNotEmpty() }
            ?.joinToString(separator = "; ") { cookie -> "${cookie.name}=${cookie.value}" }
        return buildMap {
            cookieHeaderValue?.let { put("Cookie", it) }
        }
    }

    private fun getDaiEventEnds(): Observable<DaiEventEnd> {
        // Each start is mirrored as an end with the same start time and duration, emitted after
        // getDaiEventDelay; flatMap lets several delays run at once.
        return daiEventSubject
            .map {
                DaiEventEnd(
                    it.startTimeInMillis,
                    it.durationInMillis,
                )
            }.flatMap {
                Observable.just(it)
                    .delay(getDaiEventDelay(it), TimeUnit.MILLISECONDS)
            }
            .doOnNext { eventFired = false }
    }

    /**
     * The delay covers the time left before the start plus the full duration. A start 5000 ms
     * ahead with 30000 ms duration gives 35000 ms; a start now or in the past gives 30000 ms.
     */
    private fun getDaiEventDelay(daiEvent: DaiEvent): Long {
        val currentTimeMs = System.currentTimeMillis()
        val calculatedDurationMs: Long = daiEvent.startTimeInMillis - currentTimeMs

        return if (calculatedDurationMs > 0) {
            daiEvent.durationInMillis + calculatedDurationMs
        } else {
            daiEvent.durationInMillis
        }
    }

    override fun loadClip(
        uri: Uri,
        drmServer: String?,
        subtitles: List<Subtitles>,
        initialPlaybackPosition: Long?,
    ) {
        videoView.post {
            prepareAndPlay(uri, drmServer, initialPlaybackPosition)
        }
    }

    override fun reset() {
        videoView.player?.clearMediaItems()
    }

    override fun stop() {
        super.stop()
        videoHeight = null
    }

    override fun releaseClip() {
        // Clearing these makes the next clip's first discontinuity and first DAI cue count as new;
        // the view is detached before the controller is released.
        lastLoadTimeMs = 0
        lastDaiEventTimeMs = 0
        lastDiscontinuityReason = 0
        dashAdsTracker.reset()
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        controller.release()
    }

    override fun getSelectedVideoTrack(): Int? = videoQualityProvider.getQualityCount()

    override fun getSelectedAudioTrack(): Int? = videoQualityProvider.findQualityIndex(videoHeight)

    override fun getTrackCount(): Int = bitrateEstimate

    override fun getSelectedTextTrack(): Int? = videoHeight

    override fun getUrl(): String? = getPlayer().currentMediaItem?.localConfiguration?.uri?.toString()

    override fun createController(
        mediaPlayerViewLayer: ViewGroup,
        player: Player,
    ): MediaPlayerController = MediaPlayerController.Builder(player)
        .attachVideoView(mediaPlayerViewLayer)
        .build()

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        this.bitrateEstimate = bitrateEstimate.toInt()
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        pixelWidthHeightRatio: Float,
    ) {
        videoHeight = height
        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
    }

    override fun onError(exception: Exception): Boolean {
        videoHeight = null
        return super.onError(exception)
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
        // The ads tracker resumes only when the player is READY and will play; a paused,
        // buffering, idle or ended player pauses it.
        when (getPlayer().playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    dashAdsTracker.onResume(onDashAdsAnalyticsEventsListener)
                } else {
                    dashAdsTracker.onPause()
                }
            }
            else -> dashAdsTracker.onPause()
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
        // Because && binds tighter than ||, events are emitted on every AUTO_TRANSITION, and on
        // INTERNAL only when the previous recorded reason was nonzero.
        if (lastDiscontinuityReason != 0 && reason == Player.DISCONTINUITY_REASON_INTERNAL ||
            reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION
        ) {
            dashAdsTracker.emitEvents(getPlayer(), onDashAdsAnalyticsEventsListener)
        }
        lastDiscontinuityReason = reason
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        if (daiTimelineHelper.hasScte35Cue(getPlayer())) {
            val currentUtcClockMs = daiTimelineHelper.getUtcTimingMs(getPlayer())
            val durationMs = daiTimelineHelper.getFirstEventMessageIds(getPlayer()) ?: 0L
            val presentationTimeMs = daiTimelineHelper.getCurrentPresentationTimeMs(getPlayer())
            val window = daiTimelineHelper.getCurrentWindow(getPlayer())

            val deviceCurrentTimeMs = System.currentTimeMillis()
            val playerCurrentTimeMs = getPlayer().currentPosition
            val liveTimelineCurrentPositionMs = (window?.windowStartTimeMs ?: 0L) + playerCurrentTimeMs
            // Offset between the event's presentation time and the current live position
            val drift = presentationTimeMs - liveTimelineCurrentPositionMs

            // Example: a window start of 1,000,000 ms and a position of 20,000 ms give a live
            // position of 1,020,000. A cue at 1,015,000 gives a drift of -5,000, so the start is
            // stamped 5 s before now and a 30,000 ms break keeps 25,000 ms. With a positive drift
            // the start lies in the future and the full duration is kept.
            val eventStartTime = deviceCurrentTimeMs + drift
            val eventDuration = durationMs - abs(drift)
            val adjustedDuration = if (drift < 0) eventDuration else durationMs

            // Reported only when time is left, once the UTC clock has reached the cue, for a cue
            // not already reported and while no earlier break is open.
            val shouldReportVMapLoad =
                (adjustedDuration > 0) &&
                    currentUtcClockMs >= presentationTimeMs &&
                    lastDaiEventTimeMs != presentationTimeMs && !eventFired

            if (shouldReportVMapLoad) {
                eventFired = true
                val ct = getUrl() ?: "unknown"

                AppLogger.logEvent(
                    StreamEvent(
                        ct,
                        presentationTimeMs,
                        daiTimelineHelper.getFirstEventMessageIds(getPlayer()) ?: 0L,
                    ),
                )

                lastDaiEventTimeMs = presentationTimeMs
                daiEventSubject.onNext(
                    DaiEventStart(
                        eventStartTime,
                        adjustedDuration,
                    ),
                )
            }
        }
    }

    /**
     * A new merged stream is built on each access. The key is whether an event is a start, so
     * consecutive starts or consecutive ends collapse to the first one, keeping starts and ends
     * alternating.
     */
    override val adEvents: Observable<DaiEvent> get() = Observable
        .merge<DaiEvent>(daiEventSubject, getDaiEventEnds())
        .distinctUntilChanged { daiEvent -> daiEvent is DaiEventStart }
}
