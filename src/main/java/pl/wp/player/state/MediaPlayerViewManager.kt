/*
 * Wraps one attached player view and one ad controller behind null-tolerant calls, so each getter,
 * command and stream has a fallback before attach and after release. attach must run first, since
 * it stores the view, the ad controller and the track-info view and then registers the callbacks.
 * setClipSource picks how a clip reaches the view (through the ad controller, by falling back over
 * several urls, or directly) and returns the resulting position stream. release tears the view
 * down and clears both references.
 */
package pl.wp.player.state

import ads.VideoAdController
import app.ads.preroll.ClipResources
import com.google.ads.interactivemedia.v3.api.AdError
import app.player.contract.Player2
import app.player.contract.PlayerTrackInfo
import app.logging.AppLogger
import app.playback.Subtitles
import ima.events.Ima3LoadingErrorWPPlayerStatEvent
import ima.events.Ima3TimeoutErrorWPPlayerStatEvent
import io.reactivex.Observable
import pl.wp.player.WPPlayerException
import pl.wp.player.dai.AdEventSource
import pl.wp.player.dai.DaiEvent
import pl.wp.player.model.ClipEvent
import pl.wp.player.quality.VideoQuality
import pl.wp.player.util.onErrorLogAndComplete
import pl.wp.player.view.mediaplayer.impl.base.ClipSource
import java.util.concurrent.TimeoutException

internal class MediaPlayerViewManager {

    private var mediaPlayerView: Player2? = null
    private var controlPanel: PlayerTrackInfo? = null
    private var ima3Player: VideoAdController? = null
    /**
     * setClipSource writes this before any url is resolved, so it keeps the last requested clip
     * even when that call yields an error, and release leaves it in place.
     */
    var clipResources: ClipResources? = null
        private set

    val bufferPercent: Int
        get() = mediaPlayerView?.getBufferPercentage() ?: 0

    val duration: Long
        get() = mediaPlayerView?.getDuration() ?: -1

    /**
     * With no view attached, this stream never emits and never completes, so subscribers wait
     * instead of finishing.
     */
    fun observeDuration(): Observable<Long> = mediaPlayerView?.observePosition() ?: Observable.never()

    val currentPosition: Long
        get() = mediaPlayerView?.getCurrentTime() ?: -1

    fun observeCurrentTime() : Observable<Long> = mediaPlayerView?.observeDuration() ?: Observable.never()

    val currentUrl: String?
        get() = mediaPlayerView?.getUrl()

    val videoWidth: Int?
        get() = controlPanel?.getSelectedTextTrack()

    val videoHeight: Int?
        get() = controlPanel?.getTrackCount()

    val videoBitrate: Int?
        get() = controlPanel?.getSelectedAudioTrack()

    val selectedSubtitle: Int?
        get() = controlPanel?.getSelectedVideoTrack()

    /**
     * The same callbacks object receives both error and media-finished notifications, and nothing
     * is registered while no view is attached.
     */
    fun attachListeners(mediaPlayerViewListeners: Player2.PlayerCallbacks) {
        mediaPlayerView?.setErrorListener(mediaPlayerViewListeners)
        mediaPlayerView?.setMediaFinishedListener(mediaPlayerViewListeners)
    }

    /**
     * Returns an error stream when the chosen quality has no urls, when no view is attached, or,
     * for a preroll, when no ad controller is attached, because each of these makes the let block
     * or its result null. Every branch expects a non-empty url list.
     */
    fun setClipSource(clipResources: ClipResources, videoQuality: VideoQuality): Observable<Long> {
        this.clipResources = clipResources

        return clipResources.getUrlsForQuality(videoQuality)
            ?.let { urls ->
                if (clipResources.isPreroll()) {
                    // Prerolls use only the first url and go through the ad controller, with
                    // isLinear passed as the ad flag.
                    mediaPlayerView?.setSourceForIma3(urls.first(), clipResources.isLinear())
                } else if (urls.size > 1) {
                    mediaPlayerView?.setSourceWithFallbacks(
                        urls,
                        clipResources.isLinear(),
                        clipResources.clipConfig?.drmServer,
                        clipResources.clipConfig?.hasTimeShift ?: false,
                        clipResources.clipConfig?.subtitles ?: emptyList(),
                        clipResources.clipConfig?.initialPlaybackPosition,
                    )
                } else {
                    mediaPlayerView?.observeSource(
                        ClipSource(
                            urls.first(),
                            clipResources.isLinear(),
                            clipResources.clipConfig?.drmServer,
                            clipResources.clipConfig?.hasTimeShift ?: false,
                            clipResources.clipConfig?.subtitles ?: emptyList(),
                            clipResources.clipConfig?.initialPlaybackPosition
                        )
                    )
                }
            }
            ?: Observable.error(WPPlayerException("Trying to set source to not assigned player!"))
    }

    /**
     * fetchIma3Url resolves the url using this view. Errors are logged by reportAdError but still
     * propagate, and the resolved url plays with no DRM server and no timeshift. Yields null when
     * no ad controller is attached.
     */
    private fun Player2.setSourceForIma3(url: String, isAd: Boolean): Observable<Long>? =
        ima3Player?.fetchIma3Url(url, this)
            ?.doOnError(::reportAdError)
            ?.flatMap {
                this.observeSource(
                    ClipSource(it, isAd, null, false)
                )
            }

    // Tries the urls one after another and takes the first one that loads.
    private fun Player2.setSourceWithFallbacks(
        urls: List<String>,
        isAd: Boolean,
        drmServer: String?,
        canTimeshift: Boolean,
        subtitles: List<Subtitles>,
        initialPlaybackPosition: Long?
    ): Observable<Long> =
        Observable.fromIterable(urls)
            .concatMap {
                this.observeSource(
                    ClipSource(it, isAd, drmServer, canTimeshift, subtitles, initialPlaybackPosition)
                )
                .onErrorLogAndComplete()
            }
            .firstOrError()
            .toObservable()

    fun stopPlayback() {
        mediaPlayerView?.stop()
    }

    fun attach(mediaPlayerView: Player2, ima3Player: VideoAdController, mediaPlayerViewListeners: Player2.PlayerCallbacks) {
        this.mediaPlayerView = mediaPlayerView
        // Null when the view does not implement PlayerTrackInfo, and then the track getters return
        // null.
        controlPanel = mediaPlayerView as? PlayerTrackInfo
        this.ima3Player = ima3Player
        attachListeners(mediaPlayerViewListeners)
    }

    fun suspendPlayer() {
        mediaPlayerView?.reset()
    }

    fun resumeAd() = ima3Player?.resetAds()

    fun release() {
        // The error listener is cleared after release and before destroy, and the field is nulled
        // afterwards, so later calls fall back to their defaults.
        mediaPlayerView?.apply {
            release()
            setErrorListener(null)
            destroy()
        }.also {
            mediaPlayerView = null
        }
        ima3Player?.pause()
        ima3Player = null
    }

    fun resetPlayer() = mediaPlayerView?.prepare()

    /**
     * Classifies by the cause, not by e itself. A timeout logs a timeout event, an AdError logs a
     * loading event whichever phase the message names, and any other cause logs the loading event
     * without a message.
     */
    private fun reportAdError(e: Throwable) {
        val cause = e.cause

        if (cause is TimeoutException) {
            AppLogger.logMessage("Timeout on retrieving ima3 ad")
            AppLogger.logEvent(Ima3TimeoutErrorWPPlayerStatEvent(e))
        } else if (cause is AdError) {
            val phase = if (cause.errorType == AdError.AdErrorType.LOAD) "Loading" else "Playing"
            AppLogger.logMessage("$phase ima3 ad failed: ${e.message}")
            AppLogger.logEvent(Ima3LoadingErrorWPPlayerStatEvent(e))
        } else {
            AppLogger.logEvent(Ima3LoadingErrorWPPlayerStatEvent(e))
        }
    }

    /**
     * DAI events come only from a view that implements AdEventSource; otherwise, and with no view,
     * the stream never emits.
     */
    internal fun observeDaiEvents(): Observable<DaiEvent> =
        when(val view = mediaPlayerView) {
            is AdEventSource -> view.adEvents
            else -> null
        } ?: Observable.never()

    internal fun observeClipEvents() : Observable<ClipEvent> =
        mediaPlayerView?.observeEvents()?.mergeWith(ima3Player?.clipEvents())
            ?: Observable.never()

    /**
     * Unlike the other streams, this one completes at once when no view is attached, because it
     * falls back to Observable.empty().
     */
    internal fun observePlayerEvents() =
        (mediaPlayerView?.observeState() ?: Observable.empty())

    /**
     * Without a view, these commands do nothing and return null.
     */
    fun pausePlayback() = mediaPlayerView?.pause()

    fun startPlayback() = mediaPlayerView?.play()

    fun seekTo(milliseconds: Long) = mediaPlayerView?.seekTo(milliseconds)
}
