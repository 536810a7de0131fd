/*
 * Adapts the app's Player2 view to IMA's VideoAdPlayer contract without playing media itself.
 * loadAd hands the ad URL to a subject for others to play, and player events from the host are
 * translated into IMA callbacks for the current ad, while duration changes trigger progress
 * callbacks. playAd only raises a flag that the next PLAYING_STARTED consumes to choose between
 * onLoaded plus onPlay and onResume. release disposes both subscriptions and drops the view.
 */
package pl.wp.player.ima3.impl

import ad.stats.AdLoadTimer
import android.view.ViewGroup
import android.widget.FrameLayout
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.model.ClipEvent
import app.player.contract.Player2
import io.reactivex.disposables.CompositeDisposable
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ResizablePlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.CopyOnWriteArraySet

internal class MediaAdPlayerImpl(
    private var mediaPlayerView: Player2?,
    private val subject: Subject<String>,
    private val adLoadingTimeoutMeasurer: AdLoadTimer,
    private val events: Subject<ClipEvent>,
    playerEvents: Observable<PlayerEvent>,
    private val imaLayer: ViewGroup
) : VideoAdPlayer, ResizablePlayer {

    private val disposables = CompositeDisposable()
    /**
     * A copy-on-write set, so iteration on the io and main threads sees a snapshot while callbacks
     * are added or removed; duplicates are ignored.
     */
    private val callbacks = CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * Set by loadAd; until then every callback dispatch is skipped.
     */
    private var currentAd: AdMediaInfo? = null
    /**
     * Guarded by this; it is true between playAd and the next PLAYING_STARTED.
     */
    private var playRequested: Boolean = false

    init {
        mediaPlayerView?.observeDuration()
            ?.distinctUntilChanged()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // Each distinct duration reports the current getAdProgress value to every
                // callback.
                callbacks.forEach { callback ->
                    currentAd?.let { callback.onAdProgress(it, adProgress) }
                }
            }?.addTo(disposables)

        playerEvents
            .observeOn(Schedulers.io())
            .subscribe { playerEvent ->
                when (playerEvent.type) {
                    PlayerEventType.PLAYING_FINISHED ->
                        callbacks.forEach { callback -> currentAd?.let { callback.onEnded(it) } }
                    PlayerEventType.PLAYING_STARTED -> {
                        // Reads and clears the flag atomically, so only the first start after
                        // playAd counts as a start. For example, playAd, start, pause, start gives
                        // onLoaded and onPlay, then onPause, then onResume.
                        val started = synchronized(this) { playRequested.also { playRequested = false } }
                        callbacks.forEach { callback ->
                            if (started) {
                                currentAd?.let { callback.onLoaded(it) }
                                currentAd?.let { callback.onPlay(it) }
                            } else {
                                currentAd?.let { callback.onResume(it) }
                            }
                        }
                    }
                    PlayerEventType.PLAYING_PAUSED -> {
                        callbacks.forEach { callback -> currentAd?.let { callback.onPause(it) } }
                    }
                    PlayerEventType.PLAYER_ERROR ->
                        callbacks.forEach { callback -> currentAd?.let { callback.onError(it) } }
                    PlayerEventType.BUFFERING ->
                        callbacks.forEach { callback -> currentAd?.let { callback.onBuffering(it) } }
                    else -> {
                    }
                }
            }.addTo(disposables)
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        synchronized(this) { playRequested = true }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        mediaPlayerView?.pause()
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback)
    }

    /**
     * Both position and buffered position must be known; otherwise, or after release, IMA gets
     * VIDEO_TIME_NOT_READY.
     */
    override fun getAdProgress(): VideoProgressUpdate {
        mediaPlayerView?.run {
            val position = getCurrentTime()
            val bufferedPosition = getBufferedPosition()
            if (position != null && bufferedPosition != null) {
                return VideoProgressUpdate(position, bufferedPosition)
            }
        }
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY
    }

    /**
     * Falls back to 100 when there is no view or the view reports no volume.
     */
    override fun getVolume() = mediaPlayerView?.getVolume() ?: 100

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // The ad is recorded before its URL is emitted, so events that follow can reach callbacks,
        // and the load timer stops before the URL goes out.
        currentAd = adMediaInfo
        adLoadingTimeoutMeasurer.finish()
        subject.onNext(adMediaInfo.url)
        events.onNext(ClipEvent.Load)
    }

    override fun release() {
        // After this no more callbacks fire and the view calls above become no-ops; the callbacks
        // set itself is kept.
        disposables.dispose()
        mediaPlayerView = null
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback)
    }

    /**
     * Example: a 1080x720 parent with margins 10, 20, 30 and 40 gives 1040x660 at offset (10, 20).
     * Right and bottom margins only shrink the size.
     */
    override fun resize(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val container = imaLayer.parent as? ViewGroup
        // Sizes come from the parent of imaLayer when it is a ViewGroup, and otherwise from
        // imaLayer itself.
        val width = (container?.width ?: imaLayer.width) - leftMargin - rightMargin
        val height = (container?.height ?: imaLayer.height) - topMargin - bottomMargin
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = leftMargin
        params.topMargin = topMargin
        imaLayer.layoutParams = params
    }

}
