/*
 * A RelativeLayout that inflates the playback layout, finds the PlayerView controller widgets, and
 * wires the skip, settings and volume buttons to an IxdaDorPlayer. The player is supplied later
 * through setPlayer, which attaches its ExoPlayer to the PlayerView, hands it to the settings view
 * and registers a volume listener that swaps the volume icon. Until setPlayer runs, the skip and
 * mute clicks return without acting, and setupTimeBar throws because it unwraps the player with
 * !!. A skip click takes its step from the seek bar's distance to its end, seeks through
 * SeekController, then briefly flashes a text label. Most public setters only change the
 * visibility, tint or text colour of the inflated views.
 */
package com.ixdador.player.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.ixdador.player.lib.IxdaDorPlayer
import com.ixdador.player.ui.widget.RippleImageButton
import controls.CaptionStyle
import controls.SeekController
import extensions.setIcon
import resources.DrawableRes
import resources.LayoutRes
import resources.ViewIds
import subtitles.SubtitleStyler
import tracks.TrackFormat

internal class PlaybackView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object

    fun interface OnCloseListener {
        fun onClose()
    }

    fun interface OnControllerVisibilityListener {
        fun onVisibilityChanged(visibility: Int)
    }

    /**
     * Mapped to the live button by updateLiveButtonState: CURRENT activates it and DELAYED
     * deactivates it.
     */
    enum class LivePlaybackState {
        CURRENT,
        DELAYED
    }

    private val playerView: PlayerView
    private val seekBar: GalverexMediaSeekBar

    private var videoTitleView: TextView? = null
    private var positionView: TextView? = null
    private var durationView: TextView? = null
    private var durationSlashView: TextView? = null
    private val liveButton: GalverexMediaLiveButton
    private val volumeButton: RippleImageButton
    val fullScreenButton: RippleImageButton
    private val settingsButton: RippleImageButton
    private val closeButton: RippleImageButton
    private val skipRewindButton: RippleImageButton
    private val skipForwardButton: RippleImageButton
    private val playButton: RippleImageButton
    private val pauseButton: RippleImageButton
    private var skipForwardTextView: TextView
    private var skipRewindTextView: TextView
    private var thumbPositionView: TextView? = null
    val settingsView: PlayerSettingsView

    private val seekController: SeekController
    private var player: IxdaDorPlayer? = null

    /**
     * Every assignment refreshes the live button; assigning null leaves its activated state as it
     * was.
     */
    private var livePlaybackState: LivePlaybackState? = null
        set(value) {
            field = value
            updateLiveButtonState()
        }

    /**
     * The getter falls back to showSettingsMenu, so a settings click always does something;
     * assigning null restores that default.
     */
    var onSettingsButtonClickCallback: (() -> Unit)? = null
        get() {
            return field ?: { showSettingsMenu() }
        }

    /**
     * Backing store for muteBtnClickListener; null means the built-in mute toggle is used.
     */
    private var muteBtnListener: OnClickListener? = null

    /**
     * The getter never returns null: with no listener set it falls back to onMuteButtonClick, and
     * that is what init installs on the volume button.
     */
    internal var muteBtnClickListener: OnClickListener?
        get() {
            return muteBtnListener ?: OnClickListener {
                onMuteButtonClick()
            }
        }
        set(value) {
            // Setting null restores onMuteButtonClick as the click handler.
            muteBtnListener = value
            volumeButton.setOnClickListener(value ?: OnClickListener { onMuteButtonClick() })
        }

    init {
        // Inflation must come first, because every findViewById below reads from the inflated
        // hierarchy.
        inflate(context, LayoutRes.red_galaxy_playback_view, this)
        playerView = findViewById(ViewIds.player_view)
        seekBar = playerView.findViewById(ViewIds.playerSeekBar)
        videoTitleView = playerView.findViewById(ViewIds.videoTitle)
        positionView = playerView.findViewById(ViewIds.player_position)
        durationView = playerView.findViewById(ViewIds.player_duration)
        durationSlashView = playerView.findViewById(ViewIds.duration_slash)
        thumbPositionView = playerView.findViewById(ViewIds.thumbPosition)
        liveButton = playerView.findViewById(ViewIds.liveBtn)
        volumeButton = playerView.findViewById(ViewIds.volumeBtn)
        fullScreenButton = playerView.findViewById(ViewIds.fullScreenBtn)
        settingsButton = playerView.findViewById(ViewIds.settingsBtn)
        closeButton = playerView.findViewById(ViewIds.closeBtn)
        skipRewindButton = playerView.findViewById(ViewIds.skipRewind)
        skipForwardButton = playerView.findViewById(ViewIds.skipForward)
        playButton = playerView.findViewById(ViewIds.exo_play)
        pauseButton = playerView.findViewById(ViewIds.exo_pause)
        // The settings view and the skip labels are looked up in the whole layout rather than
        // inside playerView.
        settingsView = findViewById(ViewIds.playback_settings_view)
        skipForwardTextView = findViewById(ViewIds.skipForwardText)
        skipRewindTextView = findViewById(ViewIds.skipRewindText)
        seekController = SeekController()

        // These are the same widgets held in skipForwardButton, skipRewindButton and
        // settingsButton, looked up again by id.
        playerView.findViewById<ImageButton>(ViewIds.skipForward).setOnClickListener {
            onSkipForwardClick()
        }
        playerView.findViewById<ImageButton>(ViewIds.skipRewind).setOnClickListener {
            onSkipRewindClick()
        }
        playerView.findViewById<ImageButton>(ViewIds.settingsBtn).setOnClickListener {
            onSettingsClick()
        }
        // This uses the getter, so the initial handler toggles mute until a listener is assigned.
        volumeButton.setOnClickListener(muteBtnClickListener)
    }

    /**
     * The step comes from seekDistance(true), so it is capped at 10 seconds and is 0 at the end of
     * the seek bar.
     */
    private fun onSkipForwardClick() {
        val player = player ?: return
        seekController.seekForward(player, seekDistance(true))
        // The label runs a 500 ms fade-in followed by a 500 ms fade-out, about one second in
        // total.
        flickerView(skipForwardTextView, 500)
    }

    private fun onSkipRewindClick() {
        val player = player ?: return
        seekController.seekBackward(player, seekDistance(false))
        flickerView(skipRewindTextView, 500)
    }

    private fun onSettingsClick() {
        onSettingsButtonClickCallback?.invoke()
    }

    private fun togglePlayback() {
        player?.let { player ->
            player.setPlaying(!player.isPlaying)
        }
    }

    /**
     * Any positive volume becomes 0 and zero becomes 1, so a partial volume such as 0.4 comes back
     * as 1 after two clicks. The icon is not changed here; the listener added in observeVolume
     * updates it.
     */
    private fun onMuteButtonClick() {
        player?.getExoPlayer()?.let { exoPlayer ->
            exoPlayer.volume = if (exoPlayer.volume > 0F) 0F else 1F
        }
    }

    private fun hideView(v: View) {
        v.visibility = INVISIBLE
    }

    /**
     * Uses the same "greater than 0" threshold as onMuteButtonClick, so the icon agrees with what
     * the toggle does.
     */
    private fun updateVolumeIcon(volume: Float) {
        if (volume > 0F) {
            volumeButton.setIcon(DrawableRes.ic_volume_on)
        } else {
            volumeButton.setIcon(DrawableRes.ic_volume_off)
        }
    }

    internal fun hideController() {
        playerView.hideController()
    }

    /**
     * Does nothing when no player is set; setPlayer calls it only after storing the player.
     */
    internal fun observeVolume() {
        player?.addVolumeListener { updateVolumeIcon(it) }
    }

    /**
     * Hides the controller before showing the settings view; if the settings view is already
     * visible, nothing changes.
     */
    private fun showSettingsMenu() {
        if (settingsView.visibility != View.VISIBLE) {
            hideController()
            settingsView.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any click listener set earlier on the close button.
     */
    fun setCloseButtonOnClickListener(listener: OnCloseListener) {
        closeButton.setOnClickListener { listener.onClose() }
    }

    fun setCloseButtonVisible(isVisible: Boolean) {
        closeButton.isVisible = isVisible
    }

    fun setControllerVisibilityListener(listener: OnControllerVisibilityListener) {
        // The integer forwarded is the controller visibility value that PlayerView reports.
        playerView.setControllerVisibilityListener { listener.onVisibilityChanged(it) }
    }

    /**
     * isVisible must not be null because of the !!; if the layout has no position view, nothing
     * happens.
     */
    fun setCurrentProgressVisible(isVisible: Boolean?) {
        positionView?.isVisible = isVisible!!
    }

    fun setDurationVisible(isVisible: Boolean?) {
        // The slash and the duration are shown or hidden together so the slash never stands alone.
        durationSlashView?.isVisible = isVisible!!
        durationView?.isVisible = isVisible!!
    }

    fun setFractionalSubtitlesSize(fraction: Float) {
        playerView.subtitleView?.let { view ->
            SubtitleStyler.setFractionalSize(fraction, view)
        }
    }

    fun setFullScreenButtonVisible(isVisible: Boolean) {
        fullScreenButton?.isVisible = isVisible
    }

    fun setIconsColor(@ColorInt color: Int) {
        // Tints the eight controller buttons; the live button is not tinted here and gets its
        // colour from setTextsColor instead.
        val icons = listOf(
            playButton,
            pauseButton,
            skipRewindButton,
            skipForwardButton,
            volumeButton,
            closeButton,
            settingsButton, fullScreenButton
        )

        icons.forEach {
            it.setTintColor(color)
        }
    }

    fun setLiveButtonVisible(isVisible: Boolean) {
        liveButton.isVisible = isVisible
    }

    fun setLoaderColor(@ColorInt color: Int) {
        // Looks up the buffering spinner on every call and recolours only its indeterminate
        // drawable.
        val progressBar = findViewById<ProgressBar>(ViewIds.exo_buffering)
        val states = ColorStateList.valueOf(color)
        progressBar.indeterminateTintList = states
    }

    fun setPlayer(player: IxdaDorPlayer) {
        // Order matters: this.player must be set before observeVolume, which reads it. The
        // settings view receives the same player.
        playerView.player = player.exoPlayer
        this.player = player
        settingsView.setPlayer(player)
        observeVolume()
    }

    fun setPlayerBackgroundColor(@ColorInt color: Int) {
        playerView.setBackgroundColor(color)
    }

    fun setPlayerResizeMode(@AspectRatioFrameLayout.ResizeMode resizeMode: Int) {
        playerView.resizeMode = resizeMode
    }

    fun setSettingsButtonVisible(isVisible: Boolean) {
        settingsButton.isVisible = isVisible
    }

    fun setSkipForwardButtonVisible(isVisible: Boolean) {
        skipForwardButton.isVisible = isVisible
    }

    fun setSkipRewindButtonVisible(isVisible: Boolean) {
        skipRewindButton.isVisible = isVisible
    }

    fun setSubtitleVisible(isVisible: Boolean) {
        if (isVisible) {
            playerView.subtitleView?.visibility = View.VISIBLE
        } else {
            // GONE, unlike INVISIBLE, also frees the subtitle view's layout space.
            playerView.subtitleView?.visibility = View.GONE
        }
    }

    fun setSubtitlesSizeAsMultipleDefaultSize(multiplier: Float) {
        playerView.subtitleView?.let { view ->
            SubtitleStyler.setSizeAsMultipleOfDefault(multiplier, view)
        }
    }

    fun setSubtitlesStyle(style: CaptionStyle) {
        // Apply the style on captions before showing them to user.
        playerView.subtitleView?.let { view ->
            SubtitleStyler.applyStyle(style, view)
        }
    }

    fun setTextsColor(@ColorInt color: Int) {
        // Text views missing from the layout are null in this list and are skipped by the safe
        // call.
        listOf(
            skipForwardTextView,
            skipRewindTextView,
            liveButton,
            videoTitleView,
            positionView,
            durationSlashView,
            durationView,
            thumbPositionView,
        ).forEach {
            it?.setTextColor(color)
        }
    }

    fun setTimeBarVisible(isVisible: Boolean) {
        // GONE removes the bar from layout, so its space is freed rather than left blank.
        seekBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTrackFormatItemMapper(
        trackMapper: (List<TrackFormat>) -> List<Pair<String, TrackFormat>>
    ) {
        // The mapper turns the available track formats into labelled pairs that the settings view
        // lists.
        settingsView.setTrackFormatItemMapper(trackMapper)
    }

    fun setTrackItemClickListener(
        trackClick: (TrackFormat?) -> Unit
    ) {
        settingsView.setOnTrackItemClickCallback(trackClick)
    }

    fun setupTimeBar(startPosition: Long?) {
        seekBar.apply {
            // Preconditions: setPlayer has been called and the thumb, position and duration views
            // exist, or one of the !! unwrappings throws.
            setPlayer(player!!)
            setup(startPosition)
            setPositionView(thumbPositionView!!)
            setCurrentPositionView(positionView!!)
            setMaxPositionView(durationView!!)
        }
    }

    // Seek step: the distance to the seek bar's end, capped at 10 seconds.
    private fun seekDistance(isForward: Boolean): Int {
        val distance = if (isForward) {
            seekBar.getDistanceFromMaxPosition()
        } else {
            seekBar.getDistanceFromMinPosition()
        }
        val seekBackMaxDistance = 10 * 1000
        val seekForwardMaxDistance = 10 * 1000
        val maxDistance = if (isForward) seekForwardMaxDistance else seekBackMaxDistance
        // Worked example, going forward: 25,000 left to the end gives 10,000, 4,000 left gives
        // 4,000, and 0 or a negative distance gives 0, so the seek never passes the bar's end.
        return when {
            distance > maxDistance -> maxDistance
            distance in 1..maxDistance -> distance
            else -> 0
        }
    }

    private fun updateLiveButtonState() {
        // A null state leaves the live button's activated flag untouched.
        livePlaybackState?.let { state ->
            when (state) {
                LivePlaybackState.CURRENT -> liveButton.isActivated = true
                LivePlaybackState.DELAYED -> liveButton.isActivated = false
            }
        }
    }

    private fun flickerView(view: View, duration: Long) {
        view.visibility = VISIBLE
        // Alpha runs from 0 to 1 and then, through one REVERSE repeat, back to 0, so the whole
        // flash lasts twice the duration.
        val fadeOut = AlphaAnimation(0f, 1f)
        fadeOut.repeatCount = 1
        fadeOut.repeatMode = Animation.REVERSE
        fadeOut.duration = duration

        // The posted hide runs on the next main-thread pass, well before the animation ends.
        // ViewGroup still draws a child that has a running animation, so the label stays visible
        // through the fade and is hidden once it finishes.
        view.post {
            hideView(view)
        }
        view.startAnimation(fadeOut)
    }

}
