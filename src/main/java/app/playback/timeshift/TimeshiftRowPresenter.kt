/*
 * Builds the Leanback transport row for a live channel. It has two parts: a transport presenter
 * that switches the row between a seekable time-shift layout and a fixed layout, and a description
 * presenter that shows the channel, the programme and a premium offer. The host sets channel,
 * currentProgram, packagePrice and channelsCount on this glue, and both presenters read them at
 * bind time. User intents leave through the PublishSubjects: action clicks, the live button and
 * the buy button. Seek steps and the live check reach the player only when it is a
 * TimeshiftControl.
 */
package app.playback.timeshift

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.SeekBar
import androidx.leanback.widget.Action
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackSeekDataProvider
import androidx.leanback.widget.PlaybackTransportRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.languagepreferences.LeanbackLanguagePreferencesButton

import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.inflateLayout as inflate
import app.core.isVisible
import app.core.secondsToMillis
import app.core.show
import extensions.toFormattedText

import app.model.Program

import app.image.ImageLoader

import playback.PlaybackControl
import playback.PlaybackRowPresenter

@Suppress("DEPRECATION")
class TimeshiftRowPresenter<T: PlaybackControl> (context: Context, private val imageLoader: ImageLoader, impl: T) : PlaybackRowPresenter<T>(context, impl) {
    /**
     * Replaced on each row bind and read by updateLiveButton; until the first bind it is null and
     * updates do nothing.
     */
    private var liveButton: ImageButton? = null

    var packagePrice: Float = 0f
    var channelsCount: Int = 0
    var currentProgram: Program? = null
    var channel: Channel? = null

    /**
     * Hot subjects: clicks made while nothing is subscribed are not kept.
     */
    val buyPackageClicks = PublishSubject.create<Unit>()
    val timeshiftLiveClicks = PublishSubject.create<Unit>()
    val playRequests = PublishSubject.create<Unit>()
    val pauseRequests = PublishSubject.create<Unit>()

    override fun onActionClicked(action: Action?) {
        // Rewind and fast-forward clicks are emitted on subjects instead of going to the player;
        // every other action gets the base handling.
        when (action) {
            is PlaybackControlsRow.RewindAction -> playRequests.onNext(Unit)
            is PlaybackControlsRow.FastForwardAction -> pauseRequests.onNext(Unit)
            else -> super.onActionClicked(action)
        }
    }

    override fun onPlayerBound() {
        super.onPlayerBound()
        // Refreshes the live icon once a player is bound, because a row may already have been
        // bound.
        updateLiveButton()
    }

    override fun createPresenter(): LivePresenter {
        val descriptionPresenter = LivePresenter()
        descriptionPresenter.setDescriptionPresenter(ChannelDescriptionPresenter())
        return descriptionPresenter
    }

    /**
     * Both return null and do nothing when the player is not a TimeshiftControl.
     */
    private fun seekForwardBy(seconds: Int) = (player as? TimeshiftControl)?.seekForward(seconds)
    private fun seekBackwardBy(seconds: Int) = (player as? TimeshiftControl)?.seekBackward(seconds)

    /**
     * Any receiver that is not this presenter type gives null, so the description presenter leaves
     * that part empty.
     */
    private fun Any.channelOf(): Channel? = (this as? TimeshiftRowPresenter<*>)?.channel

    private fun Any.programOf(): Program? = (this as? TimeshiftRowPresenter<*>)?.currentProgram

    /**
     * Builds a new 24-hour formatter in the default locale on each call, e.g. 14:05.
     */
    private fun Date.formatClock(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)

    // Playback at least ten seconds behind the buffered edge counts as not live
    private fun updateLiveButton() {
        // bufferedPosition 100000 and position 85000 differ by 15000, which is at least 10000, so
        // the not-live icon is shown; a position of 95000 leaves 5000 and shows the live icon.
        when(player.bufferedPosition - player.position >= 10.secondsToMillis()) {
            true -> liveButton?.setImageResource(R.drawable.btn_atv_not_live)
            false -> liveButton?.setImageResource(R.drawable.btn_atv_live)
        }
    }

    fun updateTickMarks() {
        // The provider reads player.duration on each query, so the marks follow duration changes
        // made after this call.
        seekProvider = object : PlaybackSeekDataProvider() {
            override fun getSeekPositions(): LongArray {
                // Splits the duration into 100 steps. A duration below 100 ms uses a step of 1 ms.
                val majorTickStep = (player.duration / 100).coerceAtLeast(1L)

                // The range includes 0: a duration of 12345 gives a step of 123 and 101 marks from
                // 0 to 12300, and a duration of 0 gives the single mark 0.
                return (0..player.duration step majorTickStep).toList().toLongArray()
            }
        }
    }

    fun goLive() {
        // Passes -1 to seekTo; TimeshiftControl hands it unchanged to the PlayerController.
        player.seekTo(-1)
    }

    /**
     * Reconfigures the row on every bind according to whether the player can time-shift right now.
     */
    inner class LivePresenter: PlaybackTransportRowPresenter() {
        fun View.hideViews(vararg ids: Int) {
            ids.forEach {
                findViewById<View>(it).hide()
            }
        }

        fun View.showViews(vararg ids: Int) {
            ids.forEach {
                findViewById<View>(it).show()
            }
        }

        fun Any.findProgram() = ((this as? PlaybackControlsRow)?.item as? TimeshiftRowPresenter<*>)?.currentProgram

        override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
            super.onUnbindRowViewHolder(holder)
            // Clears the holder's key listener on unbind, undoing the assignment made on bind.
            holder.onKeyListener = null
        }

        override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(holder, item)
            // This glue hears the row's keys; findProgram reaches currentProgram through the bound
            // controls row, whose item is this glue.
            holder.onKeyListener = this@TimeshiftRowPresenter
            val timeshiftPlaybackView = holder.view

            (timeshiftPlaybackView.findView(R.id.chat_qr_fragment_container) as ViewGroup).show()
            // Keeps the most recently bound row's button for updateLiveButton.
            liveButton = timeshiftPlaybackView.findView(R.id.timeshiftLiveButton) as ImageButton
            val timeshiftControl = this@TimeshiftRowPresenter.player as? TimeshiftControl
            // A player that is not a TimeshiftControl takes the else branch, the same as one
            // without time-shift.
            if (timeshiftControl?.isLive() == true) {
                // Enables seeking, makes the progress bar focusable, shows the live button and
                // routes its clicks into timeshiftLiveClicks, and hides the time section.
                this@TimeshiftRowPresenter.isSeekEnabled = true
                (timeshiftPlaybackView.findView(R.id.playback_progress) as SeekBar).isFocusable = true
                (timeshiftPlaybackView.findView(R.id.timeshiftLiveButton) as ImageButton).show()
                (timeshiftPlaybackView.findView(R.id.timeshiftLiveButton) as ImageButton).clicks().subscribe(timeshiftLiveClicks)
                (timeshiftPlaybackView.findView(R.id.timeSection) as Group).hide()
                val playbackRowAdapter = this@TimeshiftRowPresenter.controlsRow.primaryActionsAdapter as ArrayObjectAdapter
                // Live actions are added once, around the existing ones
                if (playbackRowAdapter.size() != 3) {
                    // Rewind goes to the front of the row and fast-forward to the end, around the
                    // existing play/pause action.
                    playbackRowAdapter.add(0, PlaybackControlsRow.RewindAction(timeshiftPlaybackView.context))
                    // The adapter then holds three actions, so later live binds skip this block.
                    playbackRowAdapter.add(PlaybackControlsRow.FastForwardAction(timeshiftPlaybackView.context))
                }
            } else {
                this@TimeshiftRowPresenter.isSeekEnabled = false
                (timeshiftPlaybackView.findView(R.id.playback_progress) as SeekBar).isFocusable = false
                (timeshiftPlaybackView.findView(R.id.timeshiftLiveButton) as ImageButton).hide()
                (timeshiftPlaybackView.findView(R.id.timeSection) as Group).show()
                val playbackRowAdapter = this@TimeshiftRowPresenter.controlsRow.primaryActionsAdapter as ArrayObjectAdapter
                val actionCount = playbackRowAdapter.size()
                // A size of 1 is kept as the default set. Any other size, such as 3 after the live
                // layout, is cleared and rebuilt by onCreatePrimaryActions, and an empty adapter
                // is filled without clearing.
                if (actionCount != 1) {
                    if (actionCount != 0)
                        playbackRowAdapter.clear()
                    onCreatePrimaryActions(playbackRowAdapter)
                }
            }

            // Without a programme, the progress bar, time section and premium block are hidden,
            // overriding what either branch above set.
            if (item.findProgram() != null) {
                timeshiftPlaybackView.showViews(
                    R.id.playback_progress
                )
            } else {
                timeshiftPlaybackView.hideViews(
                    R.id.timeSection,
                    R.id.playback_progress,
                    R.id.description_premium
                )
            }

            (timeshiftPlaybackView.findView(R.id.languagePreferencesButton) as LeanbackLanguagePreferencesButton)
                .playerKey = "live"
        }
    }

    /**
     * Bound with this glue as its item; it reads the channel and programme through channelOf and
     * programOf.
     */
    inner class ChannelDescriptionPresenter: Presenter() {
        fun View.hideProgramInfo() {
            (findView(R.id.txtProgramTitle) as TextView).hide()
            (findView(R.id.txtTime) as TextView).hide()
        }

        fun View.bindChannel(channel: Channel) {
            (findView(R.id.imgLogo) as ImageView).let {
                imageLoader.loadImage(channel.thumbnail, it)
            }
            (findView(R.id.txtChannelTitle) as TextView).text =
                channel.name


            // An unsubscribed channel shows the premium block with the glue's current price and
            // channel count, and moves focus to the buy button; a subscribed channel hides the
            // block only if it is visible.
            if (channel.isUnsubscribed()) {
                bindPremiumText(packagePrice, channelsCount)
                findView<View>(R.id.description_premium)
                    .visibility = View.VISIBLE
                (findView(R.id.stationLogo) as ImageView).let {
                    imageLoader.loadImage(channel.thumbnail, it)
                }
                (findView(R.id.buyPackageButton) as Button).clicks().subscribe(buyPackageClicks)
                (findView(R.id.buyPackageButton) as Button).requestFocus()
            } else if (findView<View>(R.id.description_premium).isVisible) {
                findView<View>(R.id.description_premium).hide()
            }
        }

        fun View.bindPremiumText(packagePrice: Float, channelsCount: Int) {
            val view = findView(R.id.txtAdvertAdventage2) as TextView
            // The format string takes the price and a plural phrase chosen by channelsCount, which
            // also fills that phrase; the result goes through toFormattedText.
            val string = context.getString(
                R.string.section_playback_description_premium_adventage2,
                packagePrice,
                resources.getQuantityString(R.plurals.section_playback_description_premium, channelsCount, channelsCount)
            )
            view.text = string.toFormattedText()
        }

        @SuppressLint("SetTextI18n")
        fun View.bindProgram(program: Program) {
            (findView(R.id.txtProgramTitle) as TextView).text = program.title
            (findView(R.id.txtProgramTitle) as TextView).show()

            (findView(R.id.txtTime) as TextView).text = "${program.startTime.formatClock()} - ${program.endTime.formatClock()}"
            (findView(R.id.txtTime) as TextView).show()
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            val descriptionRoot = viewHolder.view

            // With no channel set, the logo, title and premium views are left as they were.
            item.channelOf()?.let { channel -> descriptionRoot.bindChannel(channel) }

            // The programme title and time slot are shown when a programme is set and hidden
            // otherwise.
            item.programOf()?.let { descriptionRoot.bindProgram(it) } ?: descriptionRoot.hideProgramInfo()
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            // Inflates the layout that all the view lookups above depend on.
            val descriptionView = parent.inflate(R.layout.section_playback_description)
            return Presenter.ViewHolder(descriptionView)
        }
    }
}
