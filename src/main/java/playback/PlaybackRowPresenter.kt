/*
 * A leanback transport-control glue that registers itself as its PlaybackControl's listener when
 * it is constructed. After that, every program change, start, update and reset from the control
 * redraws the row's duration, progress, buffer and play state. Subclasses supply the row presenter
 * through createPresenter and may hook onPlayerBound. That hook runs both when the glue attaches
 * to a host and when the control reports it is attached. The seek helpers take seconds and convert
 * them before they reach the adapter.
 */
package playback

import android.content.Context
import androidx.leanback.media.PlaybackGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.PlaybackTransportRowPresenter
import app.core.secondsToMillis

/**
 * The leanback transport row over a PlaybackControl: its subclass gives the row's presenter; the control's changes refresh the
 * row, and ads hide the controls.
 */
abstract class PlaybackRowPresenter<T : PlaybackControl>(context: Context, impl: T) :
    PlaybackTransportControlGlue<T>(context, impl), PlaybackControl.Listener {

    /**
     * Registering here means callbacks can arrive as soon as construction ends; a later
     * setListener on the same control replaces this glue, because the control holds a single
     * listener.
     */
    init {
        impl.setListener(this)
    }

    /**
     * The impl passed in, typed as T, so subclasses reach its own members without casting.
     */
    val player: T
        get() = playerAdapter

    abstract fun createPresenter(): PlaybackTransportRowPresenter

    /**
     * The leanback type is written in full because this class shares its simple name.
     */
    override fun onCreateRowPresenter(): androidx.leanback.widget.PlaybackRowPresenter = createPresenter()

    /**
     * Can run more than once for one control: from onAttachedToHost and again from onAttached.
     */
    open fun onPlayerBound() {}

    override fun onAttachedToHost(host: PlaybackGlueHost) {
        super.onAttachedToHost(host)
        onPlayerBound()
    }

    /**
     * Pulls every value the row shows from the adapter again; each control callback except attach,
     * detach and ads ends here.
     */
    fun refreshControls() {
        onUpdateDuration()
        onUpdateProgress()
        onUpdateBufferedProgress()
        onPlayStateChanged()
    }

    /**
     * An absolute seek: the seconds go through secondsToMillis before reaching the adapter's
     * millisecond seekTo.
     */
    fun seekTo(seconds: Int) = player.seekTo(seconds.secondsToMillis())

    /**
     * Negative seconds seek backwards; the target is not clamped here.
     */
    fun seekRelative(seconds: Int) = player.seekTo(player.currentPosition + seconds.secondsToMillis())

    fun skipToNext() = next()

    override fun onAttached(control: PlaybackControl) = onPlayerBound()

    override fun onDetached(control: PlaybackControl) = Unit

    override fun onProgramChanged(control: PlaybackControl) = refreshControls()

    override fun onPlaybackStarted(control: PlaybackControl) = refreshControls()

    override fun onPlaybackUpdated(control: PlaybackControl) = refreshControls()

    /**
     * Position and error are not used; the row only redraws.
     */
    override fun onPlaybackReset(control: PlaybackControl, position: Long, error: Throwable?) = refreshControls()

    /**
     * The false asks for no hide animation; with no host attached nothing happens.
     */
    override fun onAdsStarted(control: PlaybackControl) {
        host?.hideControlsOverlay(false)
    }
}
