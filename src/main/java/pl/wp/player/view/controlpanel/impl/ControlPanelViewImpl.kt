/*
 * Builds and drives a media player's control panel overlay. It inflates one layout into the given
 * layer, looks up its child views once, and exposes methods that a caller uses to move the panel
 * between playing, paused, advertisement, cast, loading and error layouts. User input leaves
 * through Rx observables. Three pieces of state tie the methods together: playbackState, whose
 * setter redraws the play/pause button and which the click mapping reads to choose Play or Pause;
 * liveControlsVisible, which gates the live button and the seek bar; and fullScreenState, which
 * later seek-bar checks read.
 */
package pl.wp.player.view.controlpanel.impl

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent
import com.jakewharton.rxbinding3.widget.changeEvents
import controlpanel.ControlPanelAction
import io.reactivex.Observable
import pl.wp.player.DrawableIds
import pl.wp.player.LayoutIds
import pl.wp.player.PlayerConfig
import pl.wp.player.StringIds
import pl.wp.player.ViewFactory
import pl.wp.player.ViewIds
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.util.LayoutInflaterUtil
import pl.wp.player.util.formatTime
import pl.wp.player.util.hide
import pl.wp.player.util.hideAll
import pl.wp.player.util.show
import pl.wp.player.util.showAll
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge
import app.mappers.getErrorMessage
import app.mappers.getFullScreenDescription
import app.mappers.getFullScreenIcon
import app.mappers.getFullScreenVisibility
import app.mappers.getMinimalAgeIcon

/**
 * Implements ControlPanelView over a single inflated layout. Each public method only toggles
 * visibility, text or images on views found at construction, so the caller decides the order of
 * states. The optional factory supplies an extra view that is placed inside the language
 * preferences container.
 */
internal class ControlPanelViewImpl(
    controlPanelLayer: ViewGroup,
    languagePreferencesButtonBuilder: ViewFactory?
) : ControlPanelView {

    companion object {
        /**
         * Length in milliseconds of both content fades, fadeInContent and fadeOutContent.
         */
        private const val ANIMATION_DURATION = 150L
    }

    /**
     * The root of the inflated panel. Every view below is looked up inside it, and it is added to
     * controlPanelLayer only at the end of init, after the cast button and the language view have
     * been inserted.
     */
    private val controlPanelLayout: ViewGroup =
        LayoutInflaterUtil.inflate(controlPanelLayer, LayoutIds.wppl_control_panel) as ViewGroup

    /**
     * Container into which init inflates the media route button. Several cast and error methods
     * show or hide this holder rather than the button itself.
     */
    private val castButtonHolder: ViewGroup = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_cast_button_holder)

    /**
     * Assigned in init, and non-null exactly when TouchUtils.isEnabled() returned true there.
     * setUpCastButton relies on this pairing.
     */
    private val castButton: MediaRouteButton?

    private val controlPanel: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel)
    private val content: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_content)
    private val topBar: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_top_bar)
    private val middleBar: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_middle)
    private val titleText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_title)
    private val bottomBarTitle: TextView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_bottom_bar_title)
    private val bottomBarSubtitle: TextView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_bottom_bar_subtitle)
    private val infoButton: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_info_button)
    private val noControlsBar: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_no_controls_bar)
    private val liveBar: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_live_bar)
    private val deadBar: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_dead_bar)
    private val timeText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_time)
    private val playPauseButton: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_play_pause_button)
    private val minimalAgeIcon: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_minimal_age)
    private val seekBar: SeekBar = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_seek_bar)
    private val fullScreenButton: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_full_screen_button)
    private val fastForwardButton: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_fast_forward_button)
    private val rewindButton: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_rewind_button)
    private val liveButton: ImageView = controlPanelLayout.findViewById(ViewIds.btn_live)
    private val descriptionLayout: View = controlPanelLayout.findViewById(ViewIds.wppl_description_layout)
    private val descriptionTitle: TextView = controlPanelLayout.findViewById(ViewIds.wppl_description_title)
    private val descriptionText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_control_description_text)
    private val descriptionMinimalAge: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_description_minimal_age)
    private val errorLayout: View = controlPanelLayout.findViewById(ViewIds.wppl_error)
    private val errorText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_error_text)
    private val castLayout: View = controlPanelLayout.findViewById(ViewIds.wppl_cast)
    private val castTitleText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_cast_title_text)
    private val castValueText: TextView = controlPanelLayout.findViewById(ViewIds.wppl_cast_value_text)
    private val castLoadingProgress: ProgressBar = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_cast_loading)
    private val retryButton: Button = controlPanelLayout.findViewById(ViewIds.wppl_error_button_retry)
    private val advertisementInformation: View = controlPanelLayout.findViewById(ViewIds.wppl_advertisement_information)
    private val skippableAdInformation: TextView = controlPanelLayout.findViewById(ViewIds.wppl_skippable_ad_information)
    private val skippableAdButton: View = controlPanelLayout.findViewById(ViewIds.wppl_skippable_ad_button)
    private val coverPhoto: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_cover_photo)
    private val loader: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_loader)
    private val withoutLoader: View = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_without_loader)
    private val loaderImage: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_loader_image)
    private val favouriteButton: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_favourite_button)
    private val chatButton: ImageView = controlPanelLayout.findViewById(ViewIds.wppl_control_panel_chat_button)
    /**
     * Nullable because the container may be absent from the layout. This refers to the container,
     * not to the view the factory adds, so hiding it hides any added view together with the
     * container.
     */
    private val languagePreferencesButton: View? = controlPanelLayout.findViewById(ViewIds.language_preferences_button_container)

    /**
     * Set only by enableLiveControls and disableLiveControls. While false, showFullScreenAndLive
     * leaves the live button hidden, and neither seek-bar check will show the seek bar.
     */
    private var liveControlsVisible = false
    /**
     * Kept so updateSeekBarVisibility can reuse the last value passed to setFullScreenState. It
     * starts at OFF, so the seek bar stays hidden until full screen is turned on.
     */
    private var fullScreenState = FullScreenState.OFF

    // Updating the state also refreshes the play/pause button's visibility, icon and description
    private var playbackState = PlaybackState.PAUSED
        set(value) {
            field = value
            // NOT_READY hides the button entirely. The icon and description are still set below,
            // so it shows the play icon when it reappears.
            playPauseButton.isVisible = value != PlaybackState.NOT_READY
            playPauseButton.setImageResource(
                when (value) {
                    PlaybackState.PAUSED -> DrawableIds.wppl_btn_play
                    PlaybackState.PLAYING -> DrawableIds.wppl_btn_pause
                    PlaybackState.NOT_READY -> DrawableIds.wppl_btn_play
                }
            )
            playPauseButton.contentDescription = playPauseButton.context.getString(
                when (value) {
                    PlaybackState.PAUSED -> StringIds.button_description_play
                    PlaybackState.PLAYING -> StringIds.button_description_pause
                    PlaybackState.NOT_READY -> StringIds.button_description_play
                }
            )
        }

    /**
     * All property initializers above have already run by now, since Kotlin runs them in
     * declaration order before this block. That is why castButtonHolder and controlPanelLayout are
     * usable here. The PAUSED initializer does not run the custom setter, so the button keeps its
     * layout image until the first assignment.
     */
    init {
        castButton = if (TouchUtils.isEnabled()) {
            LayoutInflater.from(controlPanelLayer.context).inflate(LayoutIds.media_route_button, castButtonHolder)
            // The button is looked up from the root after inflation. This finds it because it was
            // just inflated into castButtonHolder, which is inside controlPanelLayout.
            controlPanelLayout.findViewById(ViewIds.wppl_control_panel_cast_button)
        } else {
            null
        }

        languagePreferencesButtonBuilder?.let {
            // The safe call skips the insertion when the container is missing, even though a
            // factory was supplied.
            controlPanelLayout.findViewById<FrameLayout>(ViewIds.language_preferences_button_container)?.apply {
                addView(languagePreferencesButtonBuilder.createView(context))
            }
        }

        controlPanelLayer.addView(controlPanelLayout)
    }

    /**
     * Merges every panel button into one stream of actions. Each clicks() subscription installs
     * that view's click listener, so subscribing again to a button replaces the earlier listener.
     */
    override fun getUserClicks(): Observable<ControlPanelAction> {
        return Observable.merge(
            listOf(
                playPauseButton.clicks().map {
                    // playbackState is read when the click happens, not at subscription time.
                    // Example: after showPlayingState, a tap emits Pause; after showPausedState,
                    // the same tap emits Play.
                    when (playbackState) {
                        PlaybackState.PAUSED -> ControlPanelAction.Play()
                        PlaybackState.PLAYING -> ControlPanelAction.Pause()
                        // NOT_READY hides the button, so this branch is reached only if a click
                        // arrives while it is hidden.
                        PlaybackState.NOT_READY -> ControlPanelAction.Play()
                    }
                },
                skippableAdButton.clicks().map { ControlPanelAction.Skip() },
                fullScreenButton.clicks().map { ControlPanelAction.FullScreen() },
                retryButton.clicks().map { ControlPanelAction.Retry() },
                rewindButton.clicks().map { ControlPanelAction.SeekBack },
                fastForwardButton.clicks().map { ControlPanelAction.SeekForward },
                liveButton.clicks().map { ControlPanelAction.Live },
                favouriteButton.clicks().map { ControlPanelAction.Favourite },
                chatButton.clicks().map { ControlPanelAction.Chat }
            )
        )
    }

    override fun showDurationLabel() {
        timeText.show()
    }

    override fun showBadge() {
        advertisementInformation.show()
    }

    override fun hideAdNumber() {
        skippableAdInformation.hide()
    }

    /**
     * hideAudioTrack, hideVideoSettings and showQualityButton all act on the same language
     * preferences container. The last call among them wins.
     */
    override fun hideAudioTrack() {
        languagePreferencesButton?.hide()
    }

    override fun hideVideoSettings() {
        languagePreferencesButton?.hide()
    }

    override fun showQualityButton() {
        languagePreferencesButton?.show()
    }

    override fun hideTitle() {
        titleText.hide()
    }

    override fun showTitle() {
        titleText.show()
    }

    override fun showTopBar() {
        showAll(controlPanel, topBar)
    }

    /**
     * Only reveals the cover photo. It does not load an image or change the playback state.
     */
    override fun showEndScreen() {
        showAll(coverPhoto)
    }

    override fun hideCastButtonHolder() {
        castButtonHolder.hide()
    }

    /**
     * The animation is stopped before the loader is hidden. A drawable that is not Animatable is
     * simply swapped out.
     */
    override fun hideLoader() {
        (loaderImage.drawable as? Animatable)?.stop()
        hideAll(loader)
        showAll(withoutLoader)
    }

    override fun setSeekProgress(position: Int) {
        seekBar.progress = position
    }

    /**
     * Reflects the content view's visibility flag. During fadeInContent that flag turns true when
     * the animation starts, and during fadeOutContent it turns false only when the animation ends.
     */
    override fun isContentShown() = content.isVisible

    override fun setTitle(title: String?) {
        titleText.text = title
    }

    override fun setBottomBarTitle(title: String) {
        bottomBarTitle.text = title
    }

    override fun setBottomBarSubtitle(subtitle: String) {
        bottomBarSubtitle.text = subtitle
    }

    override fun showPausedOverlay() {
        playbackState = PlaybackState.PAUSED
        showAll(topBar, controlPanel, middleBar)
    }

    override fun setSeekMax(seekMax: Int) {
        seekBar.max = seekMax
    }

    override fun showSkipAdButton() {
        skippableAdButton.show()
    }

    override fun showSkipAdInformation() {
        skippableAdInformation.show()
    }

    override fun hideContentAndDescription() {
        hideAll(content, descriptionLayout)
    }

    override fun hideFullScreenAndLive() {
        hideAll(fullScreenButton, liveButton)
    }

    override fun setSkipAdCountdown(secondsLeft: Long) {
        skippableAdInformation.text = skippableAdInformation.context.getString(StringIds.wppl_skip_ad_information, secondsLeft)
    }

    /**
     * Unlike showPausedState, this always hides the seek bar and shows the advertisement badge.
     */
    override fun showPausedWithoutSeekBar() {
        playbackState = PlaybackState.PAUSED
        hideAll(seekBar)
        showAll(controlPanel, topBar, middleBar, timeText, advertisementInformation)
    }

    /**
     * The full-screen button is always shown here. The live button is shown only while live
     * controls are enabled.
     */
    override fun showFullScreenAndLive() {
        fullScreenButton.show()
        if (liveControlsVisible) {
            liveButton.show()
        }
    }

    /**
     * Hides the seek bar regardless of full-screen or live state. A later showPlayingState,
     * showPausedState or setFullScreenState call is needed to bring it back.
     */
    override fun showPlayerControls() {
        hideAll(topBar, middleBar, coverPhoto, seekBar)
        showAll(controlPanel, content, timeText, advertisementInformation)
    }

    override fun focusSkipAdButton() {
        skippableAdButton.requestFocus()
    }

    override fun setLiveIndicator(isLive: Boolean) {
        if (isLive) {
            liveButton.setImageResource(DrawableIds.wppl_btn_live)
            return
        }
        liveButton.setImageResource(DrawableIds.wppl_btn_not_live)
    }

    /**
     * Clearing the flag makes later seek-bar checks keep the seek bar hidden, and stops
     * showFullScreenAndLive from bringing back the live button.
     */
    override fun disableLiveControls() {
        hideAll(rewindButton, fastForwardButton, liveButton, seekBar)
        liveControlsVisible = false
    }

    /**
     * Must be called only while the layout is attached, because a null parent makes this cast
     * throw.
     */
    override fun removeFromParent() {
        (controlPanelLayout.parent as ViewGroup).removeView(controlPanelLayout)
    }

    /**
     * Visibility, icon and description of the full-screen button all come from mapper extensions
     * on the state.
     */
    override fun setFullScreenState(fullScreenState: FullScreenState) {
        this.fullScreenState = fullScreenState
        fullScreenButton.visibility = fullScreenState.getFullScreenVisibility()
        fullScreenButton.setImageResource(fullScreenState.getFullScreenIcon())
        fullScreenButton.contentDescription = fullScreenButton
            .context.getString(fullScreenState.getFullScreenDescription())

        // Both conditions are required. Example: ON with live controls shows the seek bar, while
        // ON without live controls, or OFF with them, hides it. Unlike updateSeekBarVisibility,
        // this path can also hide the bar.
        if (fullScreenState == FullScreenState.ON && liveControlsVisible) {
            seekBar.show()
        } else {
            seekBar.hide()
        }
        // Runs after the state is stored, using the same value, so the background matches the new
        // mode.
        updatePlayButtonBackground(fullScreenState)
    }

    /**
     * Shows the loading spinner and hides the device name. Setting NOT_READY hides the play/pause
     * button while connecting.
     */
    override fun showConnectingToCast() {
        castTitleText.setText(StringIds.wppl_cast_connecting)
        playbackState = PlaybackState.NOT_READY
        showAll(castLayout, castButtonHolder, middleBar, controlPanel, topBar, castLoadingProgress)
        hideAll(liveButton, fullScreenButton, castValueText)
        // The black background stays through the other cast methods until hideCast sets it back to
        // transparent.
        controlPanel.setBackgroundResource(android.R.color.black)
    }

    /**
     * Leaves exactly one of the three bars shown, the no-controls bar, and also hides the age
     * icon. showLiveBar and showDeadBar each switch to a different single bar.
     */
    override fun resetBarsVisibility() {
        showAll(noControlsBar)
        hideAll(liveBar)
        hideAll(deadBar)
        hideAll(minimalAgeIcon)
    }

    override fun updateTime(currentMs: Long, totalMs: Long) {
        timeText.text = formatTime(currentMs, totalMs)
    }

    override fun showChatButton() {
        chatButton.show()
    }

    override fun hideSkipAdButton() {
        skippableAdButton.hide()
    }

    /**
     * Being an InitialValueObservable, it emits the seek bar's current state to each new
     * subscriber before any user change.
     */
    override fun seekBarChanges(): InitialValueObservable<SeekBarChangeEvent> {
        return seekBar.changeEvents()
    }

    override fun isContentVisible(): Boolean {
        // Unlike isContentShown, this consults an extension on the content view rather than its
        // plain visibility flag.
        return content.isTouchControlled()
    }

    override fun showRetryButton() {
        showAll(retryButton)
    }

    override fun showPausedState() {
        playbackState = PlaybackState.PAUSED
        hideAll(advertisementInformation)
        showAll(controlPanel, topBar, middleBar, timeText)
        // Called after the other views are shown. It can only reveal the seek bar, never hide it,
        // so a seek bar that is already visible stays visible.
        updateSeekBarVisibility()
    }

    override fun focusContent() {
        content.requestFocus()
    }

    override fun showPlayingState() {
        playbackState = PlaybackState.PLAYING
        hideAll(coverPhoto, advertisementInformation)
        showAll(controlPanel, topBar, middleBar, timeText)
        updateSeekBarVisibility()
    }

    override fun showLiveBar() {
        hideAll(noControlsBar)
        hideAll(deadBar)
        showAll(liveBar)
    }

    override fun hideSkipAdInformation() {
        skippableAdInformation.hide()
    }

    override fun hideChatButton() {
        chatButton.hide()
    }

    /**
     * Alpha is not reset to 0 first. If the content is already fully opaque, the call just shows
     * it. The accessibility description on middleBar is updated when the fade starts.
     */
    override fun fadeInContent() {
        content.animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
            .withStartAction {
                content.show()
                middleBar.contentDescription = content.context.getString(StringIds.view_description_player_panel_visible)
            }
            .start()
    }

    override fun setFavourite(isFavourite: Boolean) {
        val imageResourceId = if (isFavourite) {
            DrawableIds.ic_favourite_active
        } else {
            DrawableIds.ic_favourite_inactive
        }
        favouriteButton.setImageResource(imageResourceId)

        val descriptionResId = if (isFavourite) {
            StringIds.button_description_remove_from_favourites
        } else {
            StringIds.button_description_add_to_favourites
        }
        favouriteButton.contentDescription = favouriteButton.context.getString(descriptionResId)
    }

    /**
     * The cover is shown even for a null or blank URL. In that case no load starts and the view
     * keeps its previous image. Glide is bound to the view's context.
     */
    override fun loadCoverImage(photoUrl: String?) {
        showAll(coverPhoto)

        if (photoUrl.isNullOrBlank()) {
            return
        }

        Glide.with(coverPhoto.context)
            .load(photoUrl)
            .into(coverPhoto)
    }

    override fun showLoader() {
        hideAll(withoutLoader)
        showAll(loader)
        (loaderImage.drawable as? Animatable)?.start()
    }

    override fun setMinimalAgeInfo(minimalAgeInfo: MinimalAge, programmeTitle: String?, programmeDescription: String?) {
        minimalAgeIcon.setImageResource(minimalAgeInfo.getMinimalAgeIcon())
        descriptionMinimalAge.setImageResource(minimalAgeInfo.getMinimalAgeIcon())
        descriptionTitle.text = programmeTitle
        descriptionText.text = programmeDescription
        // Only null or empty text hides the info button. Example: a description of " " keeps the
        // button visible, because it is not empty.
        if (programmeDescription.isNullOrEmpty()) {
            hideAll(infoButton)
        } else {
            showAll(infoButton)
        }
    }

    override fun showCastPlaying() {
        castTitleText.setText(StringIds.wppl_cast_playing_on)
        playbackState = PlaybackState.PLAYING
        showAll(castLayout, castButtonHolder, middleBar, controlPanel, topBar)
        hideAll(liveButton, fullScreenButton, castLoadingProgress)
    }

    /**
     * The cast title text is left as the previous cast method set it, and the device name view is
     * not touched.
     */
    override fun showCastPaused() {
        playbackState = PlaybackState.PAUSED
        showAll(castLayout, castButtonHolder, middleBar, controlPanel, topBar)
        hideAll(liveButton, fullScreenButton, castLoadingProgress)
    }

    override fun hideCast() {
        hideAll(castLayout, castLoadingProgress)
        controlPanel.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Sets the flag before updating the seek bar so the check sees it. The bar appears only if
     * full screen is already ON.
     */
    override fun enableLiveControls() {
        liveControlsVisible = true
        showAll(rewindButton, fastForwardButton, liveButton)
        updateSeekBarVisibility()
    }

    override fun hideDescription() {
        hideAll(descriptionLayout)
    }

    override fun showFavouriteButton() {
        favouriteButton.show()
    }

    override fun showDeadBar() {
        hideAll(noControlsBar)
        hideAll(liveBar)
        showAll(deadBar)
    }

    override fun setUpCastButton() {
        // Same check as in init, so when it passes castButton should be non-null. If it is null
        // anyway, error() throws an IllegalStateException.
        if (!TouchUtils.isEnabled()) {
            return
        }
        val applicationContext = controlPanelLayout.context.applicationContext
        castButton?.let { mediaRouteButton ->
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
            showAll(castButtonHolder)
        } ?: error("castButton must be instantiated when MEDIA_ROUTE_BUTTON_ENABLED flag is set")
    }

    /**
     * The content is hidden and its description switched only once the 150 ms fade completes, so
     * the view stays visible and focusable until then.
     */
    override fun fadeOutContent() {
        content.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                content.hide()
                middleBar.contentDescription = content.context.getString(StringIds.view_description_player_panel_hidden)
            }
            .start()
    }

    override fun showCastLoading() {
        castTitleText.setText(StringIds.wppl_cast_loading_video_on)
        showAll(castLayout, castButtonHolder, middleBar, controlPanel, topBar, castLoadingProgress)
        // Sets NOT_READY after the views are shown, which hides the play/pause button in the
        // middle bar. Unlike showCastConnected, it leaves castValueText as it was.
        playbackState = PlaybackState.NOT_READY
        hideAll(liveButton, fullScreenButton)
    }

    override fun getInfoIconClicks(): Observable<Unit> {
        return infoButton.clicks()
    }

    override fun showDescriptionLayout() {
        showAll(descriptionLayout)
    }

    /**
     * Only ever shows the holder. When cast is disabled, the holder keeps whatever visibility it
     * had.
     */
    override fun showCastButtonIfEnabled() {
        if (PlayerConfig.isCastEnabled) {
            castButtonHolder.show()
        }
    }

    override fun showCastConnected(deviceName: String?) {
        castTitleText.setText(StringIds.wppl_cast_connected_with)
        // A null device name falls back to a default string resource. An empty name is shown as it
        // is.
        castValueText.text = deviceName
            ?: castLayout.context.getString(StringIds.wppl_cast_default_value)
        playbackState = PlaybackState.NOT_READY
        showAll(castLayout, castButtonHolder, middleBar, controlPanel, topBar, castValueText)
        hideAll(liveButton, fullScreenButton, castLoadingProgress)
        controlPanel.setBackgroundResource(android.R.color.black)
    }

    override fun hideControlPanel() {
        hideAll(controlPanel, topBar, middleBar, coverPhoto)
    }

    override fun setErrorText(errorType: ErrorType) {
        errorText.text = errorLayout.context.getString(errorType.getErrorMessage())
    }

    override fun hideError() {
        hideAll(errorLayout, retryButton)
    }

    /**
     * NOT_READY hides the play/pause button. hideError does not restore it, so the caller must set
     * a playing or paused state again afterwards.
     */
    override fun showError() {
        playbackState = PlaybackState.NOT_READY
        showAll(errorLayout)
        hideAll(liveButton, fullScreenButton, castButtonHolder)
    }

    /**
     * Show-only counterpart of the check in setFullScreenState. It relies on the stored
     * fullScreenState and liveControlsVisible values.
     */
    private fun updateSeekBarVisibility() {
        if (fullScreenState == FullScreenState.ON && liveControlsVisible) {
            seekBar.show()
        }
    }

    private fun updatePlayButtonBackground(fullScreenState: FullScreenState) {
        val backgroundId = if (fullScreenState == FullScreenState.ON) {
            DrawableIds.wppl_middle_button_background_large
        } else {
            DrawableIds.wppl_middle_button_background_small
        }
        // If the resource cannot be resolved, the call returns and the button keeps its current
        // image.
        val background = ContextCompat.getDrawable(controlPanelLayout.context, backgroundId)
        background ?: return

        // The layered drawable is built from the play icon (the only layer-list), so while playing
        // the button keeps its pause icon. The next playbackState assignment replaces it with a
        // plain resource through setImageResource.
        if (playbackState == PlaybackState.PLAYING) return
        setLayeredButtonBackground(playPauseButton, DrawableIds.wppl_btn_play, background)
    }

    /**
     * The drawable resource must be a LayerDrawable, otherwise the cast throws. mutate() gives
     * this instance its own state, so replacing a layer does not change other drawables loaded
     * from the same resource. If no layer carries the background layer id, no layer is replaced.
     */
    private fun setLayeredButtonBackground(imageView: ImageView, @DrawableRes buttonDrawableId: Int, backgroundDrawable: Drawable) {
        val buttonDrawable = ContextCompat.getDrawable(controlPanelLayout.context, buttonDrawableId) as LayerDrawable
        buttonDrawable.mutate()
        buttonDrawable.setDrawableByLayerId(ViewIds.middle_button_background, backgroundDrawable)
        imageView.setImageDrawable(buttonDrawable)
    }

    /**
     * PLAYING shows the pause icon, while PAUSED and NOT_READY both show the play icon. Only
     * NOT_READY hides the button.
     */
    enum class PlaybackState {
        PLAYING, PAUSED, NOT_READY
    }

    /**
     * Emits on taps on the panel itself. Taps handled by its child buttons arrive through
     * getUserClicks instead.
     */
    override fun getControlPanelClicks(): Observable<Unit> {
        return controlPanel.clicks()
    }

    override fun getDescriptionClicks(): Observable<Unit> {
        return descriptionLayout.clicks()
    }
}
