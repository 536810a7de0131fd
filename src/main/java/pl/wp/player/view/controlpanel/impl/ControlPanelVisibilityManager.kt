/*
 * Shows and hides the control panel content and runs the auto-hide timer that fades it out after 2
 * seconds. A timer starts only when enableAutoHide has been called and the content is visible.
 * Showing, restarting and hiding all cancel any pending timer first, and disableAutoHide both
 * clears the flag and cancels.
 */
package pl.wp.player.view.controlpanel.impl

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import pl.wp.player.impl.SchedulersWrapper
import java.util.concurrent.TimeUnit

class ControlPanelVisibilityManager(
        private val view: ControlPanelView,
        private val schedulersWrapper: SchedulersWrapper
) {

    /**
     * Holds the latest pending hide; cancelling disposes it.
     */
    private var autoHideTimer: Disposable? = null
    private var autoHideEnabled: Boolean = false

    fun hideControls() {
        view.fadeOutContent()
        cancelAutoHideTimer()
    }

    fun enableAutoHide() {
        autoHideEnabled = true
    }

    fun disableAutoHide() {
        autoHideEnabled = false
        cancelAutoHideTimer()
    }

    /**
     * A lambda property, invoked as listener(); it tests isContentShown, while scheduleAutoHide
     * tests isContentVisible.
     */
    val listener = {
        // stop the auto hide timer and either hide or show control
        if (view.isContentShown()) hideControls() else showControls()
    }

    fun dismissTimer() {
        cancelAutoHideTimer()
    }

    fun restartAutoHide() {
        cancelAutoHideTimer()
        scheduleAutoHide()
    }

    // hide the controls after the set delay
    fun scheduleAutoHide() {
        if (autoHideEnabled && view.isContentVisible()) {
            startAutoHideProgress()
        }
    }

    fun showControls() {
        view.fadeInContent()
        view.showTopBar()
        cancelAutoHideTimer()
        scheduleAutoHide()
    }

    /**
     * The hide runs on the observe scheduler 2 seconds after subscription unless the disposable is
     * cancelled first.
     */
    fun startAutoHideProgress() {
        autoHideTimer = Observable.just(Unit)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(schedulersWrapper.observeOnScheduler)
                .subscribe { hideControls() }
    }

    fun cancelAutoHideTimer() {
        autoHideTimer?.dispose()
    }
}
