package app.mirazo

import app.events2.EventSink
import app.logging2.LoggerHub
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView
import logger.event.ScreenStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper._base.presenter.BasePresenter
import views.SwipeEventSource

/**
 * Tracks one screen: every change of its visibility goes to the app's screen events under the
 * screen's name, and each time it becomes visible a screen view is published.
 */
class ScreenTracker<V>(
    private val log: LoggerHub,
    private val screenVisibilityChangeEventsSink: EventSink<ScreenVisibilityChangeEvent>,
    private val screenName: String
) : BasePresenter<V>(), Presenter<V> where V : MvpView, V : SwipeEventSource {

    override fun attachView(view: V?) {
        super.attachView(view)
        addDisposable(view?.screenVisibilityEvents?.distinctUntilChanged()?.subscribeObservableDefault({
            screenVisibilityChangeEventsSink.post(ScreenVisibilityChangeEvent(it, screenName))
            if (it.isVisible()) log.publishStatistic(ScreenStatistic(screenName))
        }, { log.report(it) }))
    }
}
