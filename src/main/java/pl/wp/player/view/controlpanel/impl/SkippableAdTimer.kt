/*
 * Counts down to when an ad may be skipped, reading the playing clip's time and swapping the
 * countdown label for a focused skip button once it runs out.
 */
package pl.wp.player.view.controlpanel.impl

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import pl.wp.player.impl.SchedulersWrapper

class SkippableAdTimer(
    private val currentVideoTimeProvider: Observable<Long>,
    private val view: ControlPanelView,
    private val schedulersWrapper: SchedulersWrapper
) {

    private var subscription: Disposable? = null

    fun startUpdatingSkipTime(millisecondsToSkip: Long) {
        subscription =
            currentVideoTimeProvider.distinctUntilChanged().observeOn(schedulersWrapper.observeOnScheduler).subscribe { time ->
                val countdown = (millisecondsToSkip - time + 1000) / 1000
                if (countdown <= 0) {
                    view.showSkipAdButton()
                    view.hideSkipAdInformation()
                    view.focusSkipAdButton()
                    // Ends the countdown once the button is shown.
                    subscription?.dispose()
                } else {
                    view.showSkipAdInformation()
                    view.setSkipAdCountdown(countdown)
                }
            }
    }

    /**
     * Does nothing if no countdown was started.
     */
    fun cancelSkipTimer() {
        subscription?.dispose()
    }
}
