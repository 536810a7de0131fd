package pl.wp.player.view.controlpanel.impl

import cast.CastState
import playback.PlaybackProgress
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge
import reactive.Observable

/**
 * Passive view driven by presenters and timers; each show or hide call toggles one element and
 * holds no logic of its own.
 */
interface ControlPanelView {
    fun hideMinimalAge()
    fun showMinimalAge()
    fun setAgeInfo(age: MinimalAge, title: String, description: String)
    fun showDurationLabel()
    fun showLiveBadge()
    fun showBadge()
    fun hideAudioTrack()
    fun showAudioTrack()
    fun hideTitle()
    fun showTitle()
    fun setTitle(title: String)
    fun hideControls()
    fun showControls()
    fun hideLoader()
    fun showLoader()
    /**
     * Lets callers apply settings only while the controls are on screen.
     */
    fun isControlsVisible(): Boolean
    fun hideTitles()
    fun hideAdNumber()
    fun hideSkipButton()
    fun showSkipButton()
    fun hideSkipTimer()
    fun hideSeekButtons()
    fun showErrorMessage(errorType: ErrorType)
    fun observeFullScreenToggle(): Observable<Unit>
    fun observeSkipButtonClick(): Observable<Unit>
    fun hideTimeline()
    fun showSkipCountdown()
    fun hideSkipCountdown()
    fun hidePreminiatureSeekbarThumb()
    fun showPlayButton()
    fun hideButtons()
    fun hideSubtitlesButton()
    fun showSubtitlesButton()
    fun updateTime(currentTime: Long, duration: Long)
    fun hideQualityButton()
    fun showQualityButton()
    fun hideSkipAdButton()
    /**
     * Takes whole seconds left, not milliseconds; the timer passes values of at least 1.
     */
    fun setSkipCountdown(leftSeconds: Long)
    fun hideCast()
    /**
     * Progress is an Int in the same units as the value given to setMaxProgress.
     */
    fun setProgress(progress: Int)

    fun setMaxProgress(max: Int)
    fun hideBuffering()
    fun showBuffering()
    fun showBanner()
    fun hideVideoSettings()
    fun showVideoSettings()

    fun hideBadge()

    fun hideSeekbar()
    fun showSeekbar()
    fun setCastDeviceName(deviceName: String)
    fun showClipOverlay()
    fun hasVodStream(): Boolean
    /**
     * Emits seek progress changes made through the view.
     */
    fun observeProgressChange(): Observable<PlaybackProgress>
    fun observeCast(): Observable<CastState>

    fun setFullScreenState(fullScreenState: FullScreenState)
    fun hideCastButton()

    fun setLive(live: Boolean)
    fun setPosterUrl(url: String)
    fun setFavourite(favourite: Boolean)
    fun observeCloseFullScreenClick(): Observable<Unit>

}
