package pl.wp.player.view.controlpanel.impl

import controlpanel.AdRequest
import controlpanel.ControlPanelAction
import controlpanel.ControlPanelInitialData
import controlpanel.ControlPanelPresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.logging.AppLogger
import app.player.contract.PlayerTimeSource
import pl.wp.player.PlayerConfig
import pl.wp.player.entity.ClipType
import pl.wp.player.exception.CastSdkInitFailureException
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.impl.SchedulersWrapper
import pl.wp.player.statistic.PlayerState
import pl.wp.player.util.millisToSeconds
import pl.wp.player.util.secondsToMillis
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge
import seekbar.Seek
import seekbar.SeekEnd
import seekbar.SeekStart

/**
 * Presenter for the control panel view. Controls auto-hide only while not in a non-IMA3 ad and not
 * casting, and a tap on the video becomes a click-through only during such an ad.
 */
internal class ControlPanelPresenterImpl(private val view: ControlPanelView,
                                         private val currentMediaTimeProvider: PlayerTimeSource,
                                         private val schedulersWrapper: SchedulersWrapper,
                                         private val wpPlayerSettings: PlayerSettings) : ControlPanelPresenter {

    /**
     * True only for ads whose clip type is not IMA3. IMA3 ads are excluded, so taps during them
     * still toggle the controls.
     */
    private var inAd = false
    /**
     * Set between SeekStart and SeekEnd. While it is set, playback time updates are dropped so
     * they do not overwrite the position being dragged.
     */
    private var seeking = false
    private var casting = false
    private val disposables = CompositeDisposable()
    private val clipLayout = ClipLayoutController(view)
    private val errorSubject = PublishSubject.create<Throwable>()
    private val visibilityManager = ControlPanelVisibilityManager(
        view = view,
        schedulersWrapper = schedulersWrapper
    )

    private var duration = 0L

    private var countdownSeconds = 0

    /**
     * Shares the same duration stream as the progress subscription below. It is cancelled on clip
     * change, reset and release.
     */
    private val skippableAdTimer = SkippableAdTimer(currentMediaTimeProvider.observeDuration(), view, schedulersWrapper)

    /**
     * The setup calls run in this order during construction, so the view must be able to hand out
     * its click streams already.
     */
    init {

        setUpInfoButton()
        setUpDescription()
        setUpGoogleCast()

        // Despite its name, observeDuration drives the current-position display here. Repeated
        // values are skipped, and values are dropped while the user drags the seek bar.
        currentMediaTimeProvider
                .observeDuration()
                .distinctUntilChanged()
                .filter { !seeking }
                .observeOn(schedulersWrapper.mainThread())
                .subscribe { updateProgress(it) }
                .let { disposables.b(it) }
    }

    override fun setInitialData(controlPanelInitialData: ControlPanelInitialData) {
        setFullScreenState(controlPanelInitialData.fullScreenState())
        duration = controlPanelInitialData.duration()

        when {
            !controlPanelInitialData.hasTimeline() -> view.hideTimeline()
            controlPanelInitialData.isLive() -> view.showLiveIndicator()
            else -> {
                view.showTimeline()
                view.setProgress(controlPanelInitialData.currentPosition(), controlPanelInitialData.duration())
                // Redraws from zero with the stored duration, replacing the currentPosition just
                // set above.
                updateProgress(0)
            }
        }
    }

    override fun onClipPrepared(clipLayoutInitData: AdRequest) {
        clipLayout.applyClipLayout(clipLayoutInitData)
        view.let {
            it.setProgress(duration, duration)
        }
    }

    override fun onClipChanged(clipLayoutInitData: AdRequest) {
        clipLayout.applyClipLayout(clipLayoutInitData)
        visibilityManager.disableAutoHide()
        skippableAdTimer.cancelSkipTimer()
    }

    override fun onClipLayoutChanged(clipLayoutInitData: AdRequest) {
        // Computed before the `when` below, because click-through filtering reads it as soon as
        // the layout changes.
        inAd = clipLayoutInitData.isAd() && clipLayoutInitData.clipType() != ClipType.IMA3

        clipLayout.applyClipControls(clipLayoutInitData)

        when {
            !clipLayoutInitData.isAd() -> {
                // Auto-hide stays off while casting, so the controls remain visible for the remote
                // session.
                if (!casting) {
                    visibilityManager.enableAutoHide()
                    visibilityManager.scheduleAutoHide()
                }
            }
            clipLayoutInitData.clipType() != ClipType.IMA3 -> {
                if (clipLayoutInitData.isSkippable()) {
                    skippableAdTimer.startUpdatingSkipTime(clipLayoutInitData.skipOffset())
                }
                visibilityManager.hideControls()
                visibilityManager.disableAutoHide()
            }
        }
    }

    override fun observePlayerStates(playerStates: Observable<PlayerState>): Disposable {
        // A 20 ms debounce keeps only the last state of a quick burst. For example, INITIALIZING
        // followed by PLAYING within 20 ms renders only PLAYING.
        return playerStates.debounce(20, TimeUnit.MILLISECONDS, schedulersWrapper.mainThread()).subscribe { playerState ->

            when (playerState) {
                PlayerState.INITIALIZING -> {
                    // shouldn't be called when casting
                    if (!casting) {
                        view.showEndScreen()
                    }
                    view.showInitializingState()
                    view.resetOverlay()
                    view.showStoppedState()
                    view.hideError()
                }
                PlayerState.PLAYING -> {
                    view.showAdInfo()
                    view.hideError()
                }
                PlayerState.ERROR -> {
                    // Casting is stopped on every error, whether or not the error controls are
                    // shown.
                    view.stopCasting()
                    if (wpPlayerSettings.showControlsOnError()) {
                        view.showAdInfo()
                        view.showErrorControls()
                    }
                }
                else -> {
                    view.hideError()
                    view.showStoppedState()
                }
            }
        }
    }

    override fun getActions(): Observable<ControlPanelAction> {
        return view.actions()
                .mergeWith(getSeekActions())
                .mergeWith(getClickThroughActions())
    }

    override fun reset() {
        clipLayout.hideControls()

        visibilityManager.disableAutoHide()
        skippableAdTimer.cancelSkipTimer()
    }

    override fun release() {
        // Cancelled first so no progress update reaches the view after view.release() below.
        disposables.d()
        visibilityManager.cancelAutoHideTimer()
        skippableAdTimer.cancelSkipTimer()
        view.release()
    }

    override fun isVisible(): Boolean {
        return view.isVisible()
    }

    override fun setFullScreenState(fullScreenState: FullScreenState) {
        view.setFullScreenState(fullScreenState)
    }

    override fun showControls() {
        visibilityManager.disableAutoHide()
        visibilityManager.showControls()
        view.showControls()
    }

    override fun setShareUrl(url: String?) {
        view.setShareUrl(url)
    }

    override fun setTitle(title: String?) {
        view.setTitle(title)
    }

    override fun getErrors(): PublishSubject<Throwable> = errorSubject

    override fun setFavourite(favourite: Boolean) {
        view.setFavourite(favourite)
    }

    /**
     * Every tap goes through the doOnNext. Outside ads and casting it toggles visibility. Only
     * taps made while inAd pass the filter and become ClickThrough actions.
     */
    private fun getClickThroughActions(): Observable<ControlPanelAction.ClickThrough> {
        return view
                .clicks()
                .doOnNext {
                    if (!inAd && !casting) {
                        visibilityManager.listener()
                    }
                }
                .filter { inAd }
                .map { ControlPanelAction.ClickThrough() }
    }

    override fun showBuffering() {
        view.showBuffering()
    }

    override fun showReplay() {
        view.showReplay()
    }

    override fun hideSpinner() {
        view.hideSpinner()
    }

    override fun showAdControls() {
        view.showAdControls()
    }

    private fun resetControls() {
        view.closeDescription()
        visibilityManager.showControls()
    }

    override fun showPosterImage() {
        view.showPosterImage()
    }

    override fun hideDescription() {
        view.hideDescription()
    }

    private fun setUpDescription() {
        disposables.b(
                view.descriptionClicks()
                        .subscribe { resetControls() })
    }

    override fun setShareUrlCastDevice(deviceName: String?) {
        // Casting is cleared only by stopCasting(). Until then, tap toggling and auto-hide after a
        // non-ad layout stay suppressed.
        casting = true
        view.setShareUrlCastDevice(deviceName)
    }

    override fun hideCastDevice() {
        view.hideCastDevice()
    }

    /**
     * An exception thrown while showing the cast button is caught by setUpCastButton, so a cast
     * SDK failure cannot abort construction.
     */
    private fun setUpGoogleCast() {
        // Only set up cast button if it is configured
        setUpCastButton {
            if (PlayerConfig.getCastConfig() != null) {
                view.showCastButton()
            }
        }
    }

    override fun stopCasting() {
        casting = false
        visibilityManager.enableAutoHide()
        visibilityManager.hideControls()
        view.stopCasting()
    }

    private fun setUpInfoButton() {
        disposables.b(
                view.infoButtonClicks().subscribe { onInfoButtonClicked() })
    }

    override fun showAdInfo() {
        view.showAdInfo()
    }

    override fun setMetadata(age: MinimalAge, title: String?, description: String?) {
        view.setMetadata(age, title, description)
    }

    private fun onInfoButtonClicked() {
        visibilityManager.hideControls()
        view.showInfo()
    }

    override fun onPlaybackResumed() {
        visibilityManager.showControls()
    }

    /**
     * Failures are logged and also pushed to errorSubject. Because it is a PublishSubject,
     * subscribers that join after init, which runs this, do not receive the error.
     */
    private fun setUpCastButton(unstableCastButtonSetup: () -> Unit) {
        try {
            unstableCastButtonSetup()
        } catch (e: Exception) {
            val castSdkFailureException = CastSdkInitFailureException("MediaRouteButton", e)
            AppLogger.e(castSdkFailureException)
            errorSubject.onNext(castSdkFailureException)
        }
    }

    override fun showEndScreen() {
        view.showEndScreen()
    }

    private fun updateProgress(currentTime: Long) {
        view.setProgress(currentTime, duration)
        // Clips shorter than 10 s (10000 ms) are flagged as short.
        view.setShortClip(currentMediaTimeProvider.getDuration() < secondsToMillis(10))
        updateCountdown()
    }

    override fun showError(errorType: ErrorType) {
        view.showError(errorType)
    }

    override fun setCountdownSeconds(seconds: Int) {
        countdownSeconds = seconds
        view.setCountdownSeconds(seconds)
    }

    private fun updateCountdown() {
        // Can go negative once more seconds have elapsed than countdownSeconds. For example, 5
        // minus 7 gives -2, and the value is passed to the view unclamped.
        val countdown = countdownSeconds - currentMediaTimeProvider.getDuration().millisToSeconds().toInt()

        view.showCountdown(countdown)
    }

    override fun onPlaybackEnded() {
        view.onPlaybackEnded()
    }

    private fun getSeekActions(): Observable<ControlPanelAction.Seek> {
        return view
                .seekEvents()
                .doOnNext { seekEvent ->
                    when (seekEvent) {
                        is SeekStart -> {
                            // Pauses auto-hide so the controls stay up while dragging.
                            seeking = true
                            visibilityManager.dismissTimer()
                        }
                        is Seek -> view.setProgress(seekEvent.progress(), duration)
                        is SeekEnd -> {
                            seeking = false
                            visibilityManager.restartAutoHide()
                        }
                    }
                }
                .filter { seekEvent -> seekEvent is SeekEnd }
                .map { ControlPanelAction.Seek(secondsToMillis(it.seekBar().progress)) }
    }

    override fun showPlayButton() {
        view.showPlayButton()
    }

    override fun enableControls() {
        view.hideControls()
    }
}
