/*
 * Adapts an ExoPlayer, driven through a MediaPlayerController that subclasses build, to the
 * Player2 contract by turning controller and analytics callbacks into Rx streams. A clip starts
 * with observeSource: it calls the subclass's loadClip and returns a one-shot signal. That signal
 * emits the clip duration when onPrepared fires, or errors if a completion or failInit comes
 * first. play, onCompletion and onError drive clip events and the shared MediaClock, while
 * analytics callbacks feed ExoPlayerEvent values to observeState. The two polling streams read the
 * controller on the main thread every REFRESH_TIME_INTERVAL milliseconds and deliver values on the
 * io scheduler.
 */
package pl.wp.player.view.mediaplayer.impl.base

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import io.reactivex.android.schedulers.AndroidSchedulers
import app.playback.Subtitles
import app.player.contract.Player2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import pl.wp.player.AdException
import pl.wp.player.ExoMediaException
import pl.wp.player.ExoPlayerState
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.model.ClipEvent

internal abstract class BaseMediaPlayerView(
    mediaPlayerViewLayer: ViewGroup,
    private val player: ExoPlayer
) : Player2,
    PreparedListener,
    CompletionListener,
    ErrorListener,
    VideoSizeListener,
    AnalyticsListener {
    /**
     * Created on first use, so subclasses can build it through createController after their own
     * construction; this view is registered as its error, prepared, completion, video size and
     * analytics listener.
     */
    protected val controller: MediaPlayerController by lazy {
        createController(mediaPlayerViewLayer, getPlayer())
            .apply {
                setErrorListener(this@BaseMediaPlayerView)
                setPreparedListener(this@BaseMediaPlayerView)
                setCompletionListener(this@BaseMediaPlayerView)
                setVideoSizeListener(this@BaseMediaPlayerView)
                addAnalyticsListener(this@BaseMediaPlayerView)
            }
    }

    private var source: ClipSource? = null
    /**
     * Pending result of the latest observeSource call. Every path that settles it (prepared, early
     * completion, failInit) clears the field first, so it emits or fails at most once.
     */
    private var initSignal: PublishSubject<Long>? = null
    private val clipEvents: PublishSubject<ClipEvent> = PublishSubject.create()
    /**
     * Backed by a concurrent map, so adding the same listener twice keeps one entry, and the set
     * can be iterated while another thread adds to it.
     */
    private val onMediaFinishedListeners: MutableSet<Player2.MediaFinishedListener> =
        Collections.newSetFromMap(ConcurrentHashMap())
    private var mediaClock = MediaClock(this)
    /**
     * Guards the Start event and the clock start in play; each observeSource sets it back to
     * false.
     */
    private var started = false
    private var errorListener: Player2.PlayerErrorListener? = null
    private var playerEvents: PublishSubject<ExoPlayerEvent> = PublishSubject.create()

    /**
     * Starts at once and reads controller.getDuration() every 200 ms on the main thread, then
     * hands values to io. share keeps a single timer for all subscribers and stops it when the
     * last one leaves.
     */
    private val currentDurationObservable: Observable<Long> =
        Observable.interval(0, REFRESH_TIME_INTERVAL, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { getBufferedPosition() }
            .observeOn(Schedulers.io())
            .share()
    /**
     * Polling only begins after playerEvents emits its first state; take(1) keeps later events
     * from restarting the timer. A PublishSubject does not replay, so a subscription made after
     * that first event waits for the next one.
     */
    private val currentTimeObservable: Observable<Long> by lazy {
        playerEvents
            .take(1)
            .flatMap {
                Observable
                    .interval(0, REFRESH_TIME_INTERVAL, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { getCurrentTime() }
                    .observeOn(Schedulers.io())
            }
            .share()
    }

    override fun observeDuration(): Observable<Long> {
        return currentTimeObservable
    }

    /**
     * The clock is reset first, then the subclass frees its clip resources through releaseClip.
     */
    override fun release() {
        mediaClock.reset()
        releaseClip()
    }

    protected abstract fun createController(
        mediaPlayerViewLayer: ViewGroup,
        player: Player
    ): MediaPlayerController

    protected fun getSource(): ClipSource? {
        return source
    }

    /**
     * Fails the stream returned by observeSource. It does nothing if that stream already emitted
     * or failed.
     */
    internal fun failInit(e: Exception) {
        initSignal?.apply {
            initSignal = null
            onError(e)
        }
    }

    protected abstract fun loadClip(
        uri: Uri,
        drmServer: String?,
        subtitles: List<Subtitles>,
        initialPlaybackPosition: Long?
    )

    protected abstract fun releaseClip()

    override fun prepare() {
        controller.prepare()
    }

    /**
     * Stops playback before clearing the media items; subclasses can override clearPlaylist to
     * change the second step.
     */
    override fun reset() {
        stop()
        clearPlaylist()
    }

    protected open fun clearPlaylist() {
        getPlayer().clearMediaItems()
    }

    override fun destroy() {
        onMediaFinishedListeners.clear()
    }

    override fun getBufferPercentage(): Int = controller.getBufferPercentage()

    override fun getCurrentTime(): Long = controller.getCurrentPosition()

    override fun getBufferedPosition(): Long = controller.getDuration()

    override fun getPlayer(): ExoPlayer = player

    override fun getVolume(): Int = controller.getVolume()

    /**
     * Merges this view's own Start, Complete and QualityChange events with the events the
     * MediaClock produces.
     */
    override fun observeEvents(): Observable<ClipEvent> {
        return clipEvents.mergeWith(mediaClock.getClipEvents())
    }

    override fun observePosition(): Observable<Long> {
        return currentDurationObservable
    }

    override fun observeState(): Observable<ExoPlayerEvent> {
        return playerEvents
    }

    /**
     * Sets up the one-shot signal before calling loadClip, so a prepare or error callback that
     * arrives during loading finds it in place. onPrepared swaps the temporary completion listener
     * back to this view.
     */
    override fun observeSource(source: ClipSource): Observable<Long> {
        started = false
        val subject = PublishSubject.create<Long>()
        initSignal = subject
        // Completion before the clip got prepared means it could not be loaded
        controller.setCompletionListener(object : CompletionListener {
            override fun onCompletion() {
                initSignal?.apply {
                    initSignal = null
                    onError(WPPlayerException("Unable to initialize clip from ${source.url}"))
                }
            }
        })
        this.source = source
        loadClip(Uri.parse(source.url), source.drmServer, source.subtitles, source.initialPlaybackPosition)
        return subject
    }

    override fun pause() {
        controller.pause()
    }

    override fun play() {
        controller.play()
        // Only the first play after observeSource emits Start and starts the clock; later plays,
        // such as after a pause, just resume the controller.
        if (!started) {
            clipEvents.onNext(ClipEvent.Start)
            mediaClock.start()
            started = true
        }
    }

    override fun onCompletion() {
        // With source cleared, any later onError reports an ExoMediaException, because the ad
        // check needs a source.
        source = null
        clipEvents.onNext(ClipEvent.Complete)
        mediaClock.reset()
        onMediaFinishedListeners.forEach { it.onMediaFinished() }
    }

    override fun getDuration(): Long = getPlayer().currentLiveOffset

    override fun seekTo(milliseconds: Long) {
        controller.seekTo(milliseconds)
    }

    override fun stop() {
        controller.stop()
    }

    override fun setErrorListener(onErrorListener: Player2.PlayerErrorListener?) {
        errorListener = onErrorListener
    }

    open fun seekToStart() {
        controller.seekToDefaultPosition()
    }

    override fun setMediaFinishedListener(onMediaFinishedListener: Player2.MediaFinishedListener) {
        onMediaFinishedListeners.add(element = onMediaFinishedListener)
    }

    /**
     * For an ad source the error is wrapped in AdException. Otherwise ExoMediaException gets the
     * error's cause, or a generic Throwable when the error has no cause. The clock is reset in
     * both cases.
     */
    override fun onError(error: Exception): Boolean {
        mediaClock.reset()
        errorListener?.onError(
            source?.takeIf { it.isAd }
                ?.let { AdException(error ?: UnknownError()) }
                ?: ExoMediaException(error?.cause ?: Throwable("Exo media error"))
        )
        return true
    }

    override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
        clipEvents.onNext(ClipEvent.QualityChange)
    }

    /**
     * Every prepare passes the duration to the clock, but only the first one after observeSource
     * settles the signal. It emits that length, completes, and restores this view as completion
     * listener.
     */
    override fun onPrepared() {
        val currentVideoLength = controller.getDuration()
        mediaClock.setVideoDuration(currentVideoLength)
        initSignal?.apply {
            initSignal = null
            controller.setCompletionListener(this@BaseMediaPlayerView)
            onNext(currentVideoLength)
            onComplete()
        }
    }

    /**
     * Each state change is pushed with the event's playback position and the player's current live
     * offset taken from getDuration.
     */
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        ExoPlayerEvent(
            state = ExoPlayerState.fromState(state),
            currentPlaybackPositionInMillis = eventTime.currentPlaybackPositionMs,
            liveOffsetInMillis = getDuration()
        ).let { playerEvents.onNext(it) }
    }

    /**
     * Reported as its own state so that observeState subscribers can tell when the first frame was
     * drawn.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        ExoPlayerEvent(
            state = ExoPlayerState.STATE_RENDERED_FIRST_FRAME,
            currentPlaybackPositionInMillis = eventTime.currentPlaybackPositionMs,
            liveOffsetInMillis = getDuration()
        ).let { playerEvents.onNext(it) }
    }

    companion object {
        /**
         * Polling period in milliseconds for both polling streams, giving five samples per second.
         */
        const val REFRESH_TIME_INTERVAL = 200L
    }
}
