package pl.wp.player.view.controlpanel.impl

import disposables.Disposable
import pl.wp.player.impl.SchedulersWrapper
import reactive.Observable

class SkippableAdTimer(
    private val currentVideoTimeProvider: Observable<Long>,
    private val view: ControlPanelView,
    private val schedulersWrapper: SchedulersWrapper
) {

    private var subscription: Disposable? = null

    fun startUpdatingSkipTime(millisecondsToSkip: Long) {
        subscription =
            currentVideoTimeProvider.distinctUntilChanged().observeOn(schedulersWrapper.uiScheduler()).subscribe { time ->
                val countdown = (millisecondsToSkip - time + 1000) / 1000
                if (countdown <= 0) {
                    view.showSkipButton()
                    view.hideSkipCountdown()
                    view.hideSkipTimer()
                    // Stops further ticks once the skip button is shown, so the countdown is not
                    // shown again.
                    subscription?.dispose()
                } else {
                    view.showSkipCountdown()
                    view.setSkipCountdown(countdown)
                }
            }
    }

    fun cancelSkipTimer() {
        // Safe to call before start or twice; does nothing when no timer was started.
        subscription?.dispose()
    }
}
