package app.player.contract

import androidx.media3.exoplayer.ExoPlayer
import io.reactivex.Observable
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.model.ClipEvent
import pl.wp.player.view.mediaplayer.impl.base.ClipSource

/**
 * A media player view: plays one clip source at a time and reports its time, states, clip events
 * and errors.
 */
interface Player2 : PlayerTimeSource {

    /** Emits the duration of the clip once it is prepared, or the error that stopped it. */
    fun observeSource(source: ClipSource): Observable<Long>

    fun observeDuration(): Observable<Long>

    fun observePosition(): Observable<Long>

    fun observeState(): Observable<ExoPlayerEvent>

    fun observeEvents(): Observable<ClipEvent>

    fun play()

    fun pause()

    fun stop()

    fun seekTo(milliseconds: Long)

    fun prepare()

    fun reset()

    fun release()

    fun destroy()

    fun getBufferPercentage(): Int

    fun getBufferedPosition(): Long

    fun getVolume(): Int

    fun getUrl(): String?

    fun getPlayer(): ExoPlayer

    fun setErrorListener(onErrorListener: PlayerErrorListener?)

    fun setMediaFinishedListener(onMediaFinishedListener: MediaFinishedListener)

    fun interface PlayerErrorListener {
        fun onError(error: WPPlayerException)
    }

    fun interface MediaFinishedListener {
        fun onMediaFinished()
    }

    /** What the player's state machine listens to on the view. */
    interface PlayerCallbacks : PlayerErrorListener, MediaFinishedListener {
        fun onCastPlaybackFinished()
    }
}
