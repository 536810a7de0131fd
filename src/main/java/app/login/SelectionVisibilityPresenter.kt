/*
 * Presenter that records a screen-tracking event under a fixed screen name each time the selection
 * view reports that it became visible. The subscription starts on attach, keeps only visible
 * events, runs on the io scheduler, and is registered with addDisposable.
 */
package app.login

import pl.wp.player.util.subscribeSafely
import app.core.trackScreen
import app.logging2.LoggerHub
import pl.wp.qualano.viper._base.presenter.BasePresenter
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper.selection.SelectionContract

class SelectionVisibilityPresenter(
    private val screenName: String,
    log: LoggerHub
) : BasePresenter<SelectionContract.View>(log) {

    override fun attachView(view: SelectionContract.View?) {
        // A null view sets up no subscription.
        if (view != null) {
            addDisposable(
                view.screenVisibilityEvents
                    .filter(::isVisibleEvent)
                    .subscribeOn(Schedulers.io())
                    .subscribeSafely(::logScreenVisibility)
            )
        }
    }

    /**
     * The event's contents are ignored, and only the screen name given to the constructor is
     * tracked.
     */
    private fun logScreenVisibility(screenVisibilityState: ScreenVisibilityEvent) {
        log.trackScreen(screenName)
    }

    companion object {
        fun isVisibleEvent(event: ScreenVisibilityEvent): Boolean = event.isVisible()
    }
}
