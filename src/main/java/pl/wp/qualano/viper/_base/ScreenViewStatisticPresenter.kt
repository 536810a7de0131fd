/*
 * Ties a presenter to a view's visibility stream so a screen-view statistic for screenName is
 * tracked whenever the screen turns visible, with the subscription handed to addDisposable.
 */
package pl.wp.qualano.viper._base

import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.viper._base.presenter.BasePresenter
import ki.ScreenVisibilityView
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.subscribeObservableDefault
import u5.BaseBinding
import ug.Logger
import vh.StatisticsHelper

/**
 * Reports a screen view statistic each time the attached view becomes visible
 *
 * @param screenName name of screen displayed
 */
class ScreenViewStatisticPresenter<T>(
    log: Logger,
    private val screenName: String
) : BasePresenter<T>(log) where T : BaseBinding, T : ScreenVisibilityView {

    override fun attachView(view: T?) {
        // A null view subscribes to nothing; distinctUntilChanged drops events equal to the
        // previous one, so repeated visible events with no change between them track only once.
        view?.screenVisibilityEvents()?.distinctUntilChanged()
            ?.filter(::isVisibleEvent)
            ?.subscribeOn(Schedulers.io())
            ?.subscribeObservableDefault({
                StatisticsHelper.trackScreenView(log, screenName)
            })
            ?.let { addDisposable(it) }
    }

    private fun isVisibleEvent(it: ScreenVisibilityEvent) = it.isVisible
}
