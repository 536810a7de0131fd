/*
 * Drives the leanback transport controls for VOD playback over any PlayerAdapter. It builds a
 * controls row with fast-forward, play/pause and rewind buttons, forwards fast-forward and rewind
 * clicks to the adapter, and keeps the play/pause icon in step with isPlaying. The inner
 * PlaybackControlsPresenter shapes the row view and routes the row's key events back to this glue.
 * VodDescriptionPresenter fills the title and time labels from the glue it receives as the row
 * item, but only when the adapter is a PlayerPlaybackController; otherwise the labels are set to
 * null.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.SeekBar
import androidx.leanback.widget.PlaybackTransportRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import app.core.inflateLayout
import app.core.makeInvisible
import app.core.minutesToMillis
import app.core.show
import app.core.findView
import androidx.leanback.media.PlaybackBaseControlGlue as BaseControlGlue
import androidx.leanback.media.PlayerAdapter as PlayerAdapterBase
import androidx.leanback.media.PlaybackTransportControlGlue as TransportControlGlue
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.LeanbackLanguagePreferencesButton

class VodPlaybackGlue<T : PlayerAdapterBase>(
    context: Context,
    impl: T
) : TransportControlGlue<T>(context, impl) {


    /**
     * The play/pause icon is refreshed on each play-state change the adapter reports.
     */
    override fun onPlayStateChanged() {
        super.onPlayStateChanged()

        updatePlayPauseAction()
    }

    /**
     * Both presenters are inner classes tied to this glue instance.
     */
    override fun onCreateRowPresenter(): PlaybackControlsPresenter {
        return PlaybackControlsPresenter().apply {
            setDescriptionPresenter(VodDescriptionPresenter())
        }
    }

    override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter) {
        /* Adds the playback action buttons to the controls row */
        val skip10Action = PlaybackControlsRow.FastForwardAction(context)
        val playPauseAction = PlaybackControlsRow.PlayPauseAction(context)
        val rewind10Action = PlaybackControlsRow.RewindAction(context)
        // The order fixes the positions: fast-forward 0, play/pause 1, rewind 2.
        // updatePlayPauseAction reads index 1 as the play/pause MultiAction, so reordering breaks
        // its cast.
        primaryActionsAdapter.apply {
            add(skip10Action)
            add(playPauseAction)
            add(rewind10Action)
        }
    }

    /**
     * Fast-forward and rewind go straight to the player adapter, and every action, these two
     * included, is still passed to super afterwards.
     */
    override fun onActionClicked(action: Action?) {
        when (action) {
            is PlaybackControlsRow.FastForwardAction -> {
                playerAdapter.fastForward()
            }
            is PlaybackControlsRow.RewindAction -> {
                playerAdapter.rewind()
            }
        }
        super.onActionClicked(action)
    }

    /**
     * PlaybackControlsPresenter is used to display details of a video and playback progress of a
     * video.
     */
    inner class PlaybackControlsPresenter : PlaybackTransportRowPresenter() {

        private fun hideViews(view: View, vararg ids: Int) {
            ids.forEach {
                view.findViewById<View>(it).makeInvisible()
            }
        }

        private fun showViews(view: View, vararg ids: Int) {
            ids.forEach {
                view.findViewById<View>(it).show()
            }
        }

        /**
         * Shows the focusable progress bar, hides the time section
         * and sets the player key of the language preferences button.
         */
        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val vh = super.createRowViewHolder(parent)
            vh.view.apply {
                showViews(this, R.id.playback_progress)
                hideViews(this, R.id.timeSection)

                // Lets D-pad focus reach the seek bar.
                findView<SeekBar>(R.id.playback_progress).isFocusable = true
                findView<LeanbackLanguagePreferencesButton>(R.id.languagePreferencesButton).playerKey = "vod"
            }
            return vh
        }

        /**
         * Binds the row and passes its key events to the glue.
         */
        override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(holder, item)
            // The glue is a View.OnKeyListener, so key presses on the bound row reach the glue's
            // key handling.
            holder.setOnKeyListener(this@VodPlaybackGlue)
        }

        /**
         * Removes the key listener set when binding.
         */
        override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
            super.onUnbindRowViewHolder(holder)
            // Clearing the listener keeps a recycled holder from calling back into this glue.
            holder.setOnKeyListener(null)
        }
    }

    /**
     * Shows the title of the played [GalverexVod] with its current and remaining time.
     */
    inner class VodDescriptionPresenter : Presenter() {

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {

        }

        /**
         * Fills the title and time labels from the glue passed as item.
         */
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            // A non-glue item, or an adapter other than PlayerPlaybackController, leaves every
            // label null.
            viewHolder.view.apply {
                findView<TextView>(R.id.titleText).text = findVod(item)?.title
                findView<TextView>(R.id.currentTimeText).text = formatCurrentTime(item)
                findView<TextView>(R.id.lefTimeText).text = formatRemainingTime(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val view = parent.inflateLayout(R.layout.viewholder_vod_playback_description)
            return Presenter.ViewHolder(view)
        }

        fun formatCurrentTime(item: Any): String? {
            val vodPlaybackGlue = item as? VodPlaybackGlue<*> ?: return null
            val playbackController = vodPlaybackGlue.playerAdapter as? PlayerPlaybackController ?: return null

            // The position comes from the controller. UTC formatting prints it as elapsed time
            // with no zone offset, e.g. 1,800,000 ms gives "30:00".
            val millis = playbackController.currentPosition
            return DateTimeFormat.forPattern(pickTimePattern(millis)).withZoneUTC().print(millis)
        }

        /**
         * Remaining time is duration minus current position, e.g. 5,400,000 − 1,800,000 =
         * 3,600,000 ms, printed as "01:00:00"; none while the player has no duration yet (C.TIME_UNSET).
         */
        fun formatRemainingTime(item: Any): String? {
            val vodPlaybackGlue = item as? VodPlaybackGlue<*> ?: return null
            // Takes the duration and position from the glue, not from the controller as
            // formatCurrentTime does.
            if (vodPlaybackGlue.playerAdapter !is PlayerPlaybackController || vodPlaybackGlue.duration < 0) return null
            val millis = vodPlaybackGlue.duration - vodPlaybackGlue.currentPosition
            return DateTimeFormat.forPattern(pickTimePattern(millis)).withZoneUTC().print(millis)
        }

        /**
         * Chooses the pattern by length: exactly 3,600,000 ms already uses hours ("01:00:00"),
         * while 3,599,000 ms prints "59:59".
         */
        fun pickTimePattern(timeInMillis: Long): String = when {
            timeInMillis >= 60.minutesToMillis() -> "HH:mm:ss"
            else -> "mm:ss"
        }

        /**
         * Returns the VOD the controller currently holds, or null for any other item or adapter.
         */
        fun findVod(item: Any): GalverexVod? {
            val vodPlaybackGlue = item as? VodPlaybackGlue<*> ?: return null
            val playbackController = vodPlaybackGlue.playerAdapter as? PlayerPlaybackController ?: return null
            return playbackController.currentVod
        }
    }

    /**
     * Updates the play/pause button.
     */
    fun updatePlayPauseAction() {
        // Index 1 holds the play/pause action, given the order set in onCreatePrimaryActions.
        val playPauseAction = controlsRow.primaryActionsAdapter.get(1) as PlaybackControlsRow.MultiAction
        // In a PlayPauseAction, index 1 shows the pause icon while playing and index 0 shows the
        // play icon.
        val index = if (isPlaying) 1 else 0
        // The adapter is notified only on a real change, so repeated state callbacks don't rebind
        // the button.
        if (playPauseAction.index != index) {
            playPauseAction.index = index
            BaseControlGlue.notifyItemChanged(controlsRow.primaryActionsAdapter as ArrayObjectAdapter, playPauseAction)
        }
    }

}
