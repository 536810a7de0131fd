/*
 * Drives the player's control panel view from player events and turns view input into
 * ControlPanelAction values. Progress flows from the Player2 duration stream, which is skipped
 * while the user drags the seek bar, through updateProgress into the seek bar and time text,
 * scaled by the duration stored in setInitialData. Clip and cast callbacks set the inAd and
 * casting flags, which decide whether panel taps toggle the controls or become click-through
 * actions, and whether ControlPanelVisibilityManager may auto-hide. Subscriptions made in init
 * live in one CompositeDisposable that release() disposes before detaching the view, while the
 * streams from getActions and bindCastStatus belong to the caller.
 */
package pl.wp.player.view.controlpanel.impl

import adrequest.AdRequest
import app.ads.preroll.ClipInfo
import controlpanel.ControlPanelAction
import controlpanel.ControlPanelInitialData
import controlpanel.ControlPanelPresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.logging.AppLogger
import app.player.contract.Player2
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
import com.jakewharton.rxbinding3.widget.SeekBarProgressChangeEvent
import com.jakewharton.rxbinding3.widget.SeekBarStartChangeEvent
import com.jakewharton.rxbinding3.widget.SeekBarStopChangeEvent

/**
 * Every clip type other than MAIN counts as an ad, IMA3 included; onClipLayoutChanged treats IMA3
 * apart.
 */
private val AdRequest.isAd: Boolean
    get() = clipType != ClipType.MAIN

internal class ControlPanelPresenterImpl(private val view: ControlPanelView,
                                         private val currentMediaTimeProvider: Player2,
                                         private val schedulersWrapper: SchedulersWrapper,
                                         private val wpPlayerSettings: PlayerSettings) : ControlPanelPresenter {

    /**
     * True only for non-IMA3 ad layouts; while set, panel taps are emitted as ClickThrough instead
     * of toggling the controls.
     */
    private var inAd = false
    /**
     * Set between the seek bar's start and stop events; while true, duration-stream values are
     * dropped so they don't overwrite the position being dragged.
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

    /**
     * Total clip length in milliseconds, set only by setInitialData; it stays 0 until then, so
     * progress drawn earlier gets a seek max of 0.
     */
    private var duration = 0L

    private val skippableAdTimer = SkippableAdTimer(currentMediaTimeProvider.observeDuration(), view, schedulersWrapper)

    /**
     * Click streams and the progress stream are wired here, so they are live as soon as the
     * presenter exists.
     */
    init {

        setUpInfoButton()
        setUpDescription()
        setUpGoogleCast()

        // Each emitted value is drawn as the current position in milliseconds;
        // distinctUntilChanged skips repeats so an unchanged time isn't redrawn.
        currentMediaTimeProvider
                .observeDuration()
                .distinctUntilChanged()
                .filter { !seeking }
                .observeOn(schedulersWrapper.observeOnScheduler)
                .subscribe { updateProgress(it) }
                .let { disposables.add(it) }
    }

    override fun setInitialData(controlPanelInitialData: ControlPanelInitialData) {
        setFullScreenState(controlPanelInitialData.fullScreenState)
        // Stored before the branch below because updateProgress reads this field, not the
        // argument.
        duration = controlPanelInitialData.duration

        // Branch order matters: without a timeline the bars are reset even for live streams.
        // Otherwise a live clip shows only the live bar, and a VOD clip at 30000 of 120000 ms gets
        // a seek max of 120 and progress 30.
        when {
            !controlPanelInitialData.hasTimeline -> view.resetBarsVisibility()
            controlPanelInitialData.isLive -> view.showLiveBar()
            else -> {
                view.showDeadBar()
                showProgress(controlPanelInitialData.currentPosition, controlPanelInitialData.duration)
                // Redraws the currentPosition with the stored duration.
                updateProgress(controlPanelInitialData.currentPosition)
            }
        }
    }

    /**
     * Resets the bar to position 0 against the duration stored earlier.
     */
    override fun onClipPrepared(clipLayoutInitData: AdRequest) {
        clipLayout.applyClipLayout(clipLayoutInitData)
        view.let {
            showProgress(0, duration)
        }
    }

    override fun onClipChanged(clipLayoutInitData: AdRequest) {
        clipLayout.applyClipLayout(clipLayoutInitData)
        // Auto-hide is switched off and any skip countdown cancelled, so nothing from the previous
        // clip fires after the switch.
        visibilityManager.disableAutoHide()
        skippableAdTimer.cancelSkipTimer()
    }

    override fun onClipLayoutChanged(clipLayoutInitData: AdRequest) {
        // MAIN gives false, IMA3 gives false, and any other ad type gives true.
        inAd = clipLayoutInitData.isAd && clipLayoutInitData.clipType != ClipType.IMA3

        clipLayout.applyClipControls(clipLayoutInitData)

        // IMA3 ads match neither branch, so they leave auto-hide and control visibility as they
        // were.
        when {
            !clipLayoutInitData.isAd -> {
                if (!casting) {
                    // Must come before restartAutoHide, because scheduleAutoHide starts a timer
                    // only when auto-hide is enabled.
                    visibilityManager.enableAutoHide()
                    visibilityManager.restartAutoHide()
                }
            }
            clipLayoutInitData.clipType != ClipType.IMA3 -> {
                if (clipLayoutInitData.isSkippable) {
                    skippableAdTimer.startUpdatingSkipTime(clipLayoutInitData.skipOffsetInMillis)
                }
                // Ad playback hides the controls and keeps them from being re-scheduled for
                // auto-hide until a non-ad layout arrives.
                visibilityManager.hideControls()
                visibilityManager.disableAutoHide()
            }
        }
    }

    override fun bindCastStatus(playerStates: Observable<PlayerState>): Disposable {
        // Only the last state in each 20 ms burst is handled, on the observe scheduler, so rapid
        // transitions don't flash the loader.
        return playerStates.debounce(20, TimeUnit.MILLISECONDS, schedulersWrapper.observeOnScheduler).subscribe { playerState ->

            when (playerState) {
                PlayerState.INITIALIZING -> {
                    // shouldn't be called when casting
                    if (!casting) {
                        view.showEndScreen()
                    }
                    view.showLoader()
                    view.resetBarsVisibility()
                    view.showPausedState()
                    view.hideError()
                }
                PlayerState.PLAYING -> {
                    view.hideLoader()
                    view.hideError()
                }
                // The cast indicator is hidden on every error; the loader and error text change
                // only when the settings ask for controls on error.
                PlayerState.ERROR -> {
                    view.hideCast()
                    if (wpPlayerSettings.showControlsOnError()) {
                        view.hideLoader()
                        view.showError()
                    }
                }
                else -> {
                    // Any other state, such as pause or completion, clears the error and shows the
                    // paused controls.
                    view.hideError()
                    view.showPausedState()
                }
            }
        }
    }

    /**
     * Seek and click-through side effects run inside doOnNext, so they run once for each
     * subscriber to this stream.
     */
    override fun getActions(): Observable<ControlPanelAction> {
        return view.getUserClicks()
                .mergeWith(getSeekActions())
                .mergeWith(getClickThroughActions())
    }

    /**
     * Hides the clip controls and stops both timers without touching the stored duration or flags.
     */
    override fun reset() {
        clipLayout.hideControls()

        visibilityManager.disableAutoHide()
        skippableAdTimer.cancelSkipTimer()
    }

    override fun release() {
        // Cancelled first so no progress update reaches the view after view.removeFromParent() below.
        disposables.dispose()
        // Neither timer lives in disposables, so each is cancelled on its own.
        visibilityManager.cancelAutoHideTimer()
        skippableAdTimer.cancelSkipTimer()
        view.removeFromParent()
    }

    override fun isVisible(): Boolean {
        return view.isContentShown()
    }

    override fun setFullScreenState(fullScreenState: FullScreenState) {
        view.setFullScreenState(fullScreenState)
    }

    override fun show() {
        // Disabling first means the scheduleAutoHide inside showControls starts no timer, so the
        // panel stays until auto-hide is enabled again.
        visibilityManager.disableAutoHide()
        visibilityManager.showControls()
        view.showPlayerControls()
    }

    override fun hide() {
        visibilityManager.hideControls()
    }

    override fun setClipInfo(clipInfo: ClipInfo) {
        view.setTitle(clipInfo.title)
    }

    override fun setStreamUrl(streamUrl: String) {
        view.setBottomBarTitle(streamUrl)
    }

    override fun setCdnPath(cdnPath: String) {
        view.setBottomBarSubtitle(cdnPath)
    }

    /**
     * Hands out the subject itself, so it both delivers cast setup failures and accepts values
     * pushed by the caller.
     */
    override fun errors(): PublishSubject<Throwable> = errorSubject

    /** A panel told whether its channel is a favourite shows the favourite button. */
    override fun setFavourite(favourite: Boolean) {
        view.showFavouriteButton()
        view.setFavourite(favourite)
    }

    /**
     * Outside ads and casting, a tap toggles the controls and emits nothing; during an ad it
     * becomes a ClickThrough; while casting outside an ad it does neither.
     */
    private fun getClickThroughActions(): Observable<ControlPanelAction.ClickThrough> {
        return view
                .getControlPanelClicks()
                .doOnNext {
                    if (!inAd && !casting) {
                        visibilityManager.listener()
                    }
                }
                .filter { inAd }
                .map { ControlPanelAction.ClickThrough() }
    }

    override fun showLoading() {
        view.showLoader()
    }

    override fun showRetryButton() {
        view.showRetryButton()
    }

    override fun hideVideoLayoutView() {
        view.hideControlPanel()
    }

    override fun showVideoLayout() {
        view.showFullScreenAndLive()
    }

    override fun hideVideoLayout() {
        view.hideFullScreenAndLive()
    }

    /**
     * Closing the description shows the controls again, which also schedules auto-hide when
     * enabled.
     */
    private fun resetControls() {
        view.hideDescription()
        visibilityManager.showControls()
    }

    /**
     * Hides only the skip UI; stopAdsPlayback also cancels the countdown behind it.
     */
    override fun stopAds() {
        view.hideSkipAdButton()
        view.hideSkipAdInformation()
    }

    override fun stopAdsPlayback() {
        skippableAdTimer.cancelSkipTimer()
        stopAds()
    }

    private fun setUpDescription() {
        disposables.add(
                view.getDescriptionClicks()
                        .subscribe { resetControls() })
    }

    override fun showCastConnected(deviceName: String?) {
        // Casting is cleared only by showCastDisconnected(). Until then, tap toggling and auto-hide
        // after a non-ad layout stay suppressed.
        casting = true
        view.showCastConnected(deviceName)
    }

    override fun showCastConnecting() {
        view.showConnectingToCast()
    }

    override fun showCastPlaying() {
        view.showCastLoading()
    }

    override fun onCastPlaying() {
        view.showCastPlaying()
    }

    override fun onCastPaused() {
        view.showCastPaused()
    }

    override fun resetCastState() {
        view.hideCast()
    }

    private fun setUpGoogleCast() {
        // Only set up cast button if it is configured
        setUpCastButton {
            if (PlayerConfig.castConfig != null) {
                view.setUpCastButton()
            }
        }
    }

    /**
     * Auto-hide is re-enabled, but hideControls cancels any timer, so the next showControls or
     * restartAutoHide starts counting.
     */
    override fun showCastDisconnected() {
        casting = false
        visibilityManager.enableAutoHide()
        visibilityManager.hideControls()
        view.hideCast()
    }

    private fun setUpInfoButton() {
        disposables.add(
                view.getInfoIconClicks().subscribe { onInfoButtonClicked() })
    }

    override fun setTitle(minimalAge: MinimalAge, title: String?, description: String?) {
        view.setMinimalAgeInfo(minimalAge, title, description)
    }

    /**
     * Controls are hidden first so the description layout is not covered.
     */
    private fun onInfoButtonClicked() {
        visibilityManager.hideControls()
        view.showDescriptionLayout()
    }

    override fun startLocal(clipInfo: ClipInfo) {
        view.showPlayingState()
        visibilityManager.showControls()
    }

    override fun showPaused(clipInfo: ClipInfo) {
        view.showPausedState()
    }

    /**
     * Any exception from the setup block is wrapped, logged and emitted on errorSubject instead of
     * thrown, so construction still completes.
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

    override fun showControlPanelView() {
        view.showEndScreen()
        view.showPausedOverlay()
    }

    private fun updateProgress(currentTime: Long) {
        showProgress(currentTime, duration)
    }

    /** The seek bar counts whole seconds; the time text shows milliseconds. */
    private fun showProgress(currentTime: Long, duration: Long) {
        // With 125000 ms the seek max is 125, while updateTime still gets the exact millisecond
        // values.
        view.setSeekMax(duration.millisToSeconds().toInt())
        view.setSeekProgress(currentTime.millisToSeconds().toInt())
        view.updateTime(currentTime, duration)
    }

    override fun showError(errorType: ErrorType) {
        view.setErrorText(errorType)
        view.showError()
    }

    /**
     * A drag stops the auto-hide timer and blocks stream updates, shows each thumb position as
     * time text, then on release restarts auto-hide and emits one Seek. The target is whole
     * seconds converted back, so a thumb at 42 yields Seek(42000).
     */
    private fun getSeekActions(): Observable<ControlPanelAction.Seek> {
        return view
                .seekBarChanges()
                .doOnNext { seekEvent ->
                    when (seekEvent) {
                        is SeekBarStartChangeEvent -> {
                            seeking = true
                            visibilityManager.dismissTimer()
                        }
                        is SeekBarProgressChangeEvent -> view.updateTime(seekEvent.progress.secondsToMillis(), duration)
                        is SeekBarStopChangeEvent -> {
                            seeking = false
                            visibilityManager.restartAutoHide()
                        }
                    }
                }
                .filter { seekEvent -> seekEvent is SeekBarStopChangeEvent }
                .map { ControlPanelAction.Seek(it.view.progress.secondsToMillis()) }
    }
}
