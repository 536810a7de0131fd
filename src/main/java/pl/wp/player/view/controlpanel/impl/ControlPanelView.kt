/*
 * Declares every visual operation of the control panel: toggles for bars, buttons, loader, error,
 * cast and description, setters for title, time and seek values, and Rx streams of user input.
 * Classes such as ClipLayoutController and SkippableAdTimer drive the panel only through these
 * calls and hold no widgets themselves. Clicks arrive as Observables that callers must subscribe
 * to. The seek bar stream is an InitialValueObservable, so it gives the bar's current state on
 * subscribe before any change.
 */
package pl.wp.player.view.controlpanel.impl

import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent
import controlpanel.ControlPanelAction
import io.reactivex.Observable
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge

interface ControlPanelView {
    fun showDurationLabel()
    fun showBadge()
    fun hideAudioTrack()
    fun hideTitle()
    fun showTitle()
    fun setTitle(title: String?)
    fun setBottomBarTitle(title: String)
    fun setBottomBarSubtitle(subtitle: String)
    fun hideLoader()
    fun showLoader()
    fun hideAdNumber()
    fun showEndScreen()
    fun showTopBar()
    fun updateTime(currentMs: Long, totalMs: Long)
    fun showQualityButton()
    fun hideSkipAdButton()
    fun showSkipAdButton()
    /**
     * SkippableAdTimer calls this right after showing the skip button and hiding the countdown.
     */
    fun focusSkipAdButton()
    fun showSkipAdInformation()
    fun hideSkipAdInformation()
    /**
     * SkippableAdTimer passes whole seconds here, always at least 1.
     */
    fun setSkipAdCountdown(secondsLeft: Long)
    fun hideCast()
    /**
     * Progress is an Int in the same units as the value given to setSeekMax.
     */
    fun setSeekProgress(position: Int)

    fun setSeekMax(seekMax: Int)
    fun hideVideoSettings()

    /**
     * Emits seek bar changes made through the view.
     */
    fun seekBarChanges(): InitialValueObservable<SeekBarChangeEvent>

    fun setFullScreenState(fullScreenState: FullScreenState)
    fun setFavourite(isFavourite: Boolean)
    /**
     * Carries the action itself, unlike the Unit streams below, which only signal that a click
     * happened.
     */
    fun getUserClicks(): Observable<ControlPanelAction>
    fun getControlPanelClicks(): Observable<Unit>
    fun getDescriptionClicks(): Observable<Unit>
    fun getInfoIconClicks(): Observable<Unit>
    fun hideCastButtonHolder()
    /**
     * ClipLayoutController reads this to decide whether to show the quality button.
     */
    fun isContentShown(): Boolean
    /**
     * Lets the controls hide on their own only while the user works them by touch.
     */
    fun isContentVisible(): Boolean
    fun showPausedOverlay()
    fun showPausedWithoutSeekBar()
    fun showPausedState()
    fun showPlayingState()
    fun showPlayerControls()
    fun hideContentAndDescription()
    fun hideFullScreenAndLive()
    fun showFullScreenAndLive()
    fun setLiveIndicator(isLive: Boolean)
    fun enableLiveControls()
    fun disableLiveControls()
    fun removeFromParent()
    fun showConnectingToCast()
    fun showCastConnected(deviceName: String?)
    fun showCastLoading()
    fun showCastPlaying()
    fun showCastPaused()
    fun setUpCastButton()
    fun showCastButtonIfEnabled()
    /**
     * ClipLayoutController calls this for IMA3 clips and midrolls.
     */
    fun resetBarsVisibility()
    fun showLiveBar()
    fun showDeadBar()
    fun showChatButton()
    fun hideChatButton()
    fun showFavouriteButton()
    fun showRetryButton()
    fun focusContent()
    fun fadeInContent()
    /**
     * ClipLayoutController hides the controls only through this fade.
     */
    fun fadeOutContent()
    fun loadCoverImage(photoUrl: String?)
    fun setMinimalAgeInfo(minimalAgeInfo: MinimalAge, programmeTitle: String?, programmeDescription: String?)
    fun showDescriptionLayout()
    fun hideDescription()
    fun hideControlPanel()
    fun setErrorText(errorType: ErrorType)
    fun hideError()
    fun showError()
}
