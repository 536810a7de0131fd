package pl.wp.qualano.viper.buy_package

import analytics.PackageClickEvent
import base.BaseStatisticsPresenter
import buypackage.BuyPackageView
import io.reactivex.schedulers.Schedulers
import logging.Logger
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.subscribeObservableDefault
import statistics.logEvent
import statistics.logScreen

/**
 * Logs the packages screen view and package button clicks.
 */
class BuyPackagePresenterForStatistics(log: Logger) : BaseStatisticsPresenter<BuyPackageView>(log) {

    /**
     * super.attachView is not called here, so only these two subscriptions are registered.
     */
    override fun attachView(attachingView: BuyPackageView) {
        addDisposable(
            attachingView
                .screenVisibilityEvents()
                .filter { it.isScreenVisibleEvent() }
                .observeOn(Schedulers.io())
                .subscribe { it.logAllPackagesScreen() })

        addDisposable(
            attachingView.buyButtonClicks()
                .observeOn(Schedulers.io())
                .subscribeObservableDefault(
                    {
                        logEvent(log, PackageClickEvent())
                    })
        )
    }

    private fun ScreenVisibilityEvent.isScreenVisibleEvent() = isVisible

    private fun ScreenVisibilityEvent.logAllPackagesScreen() {
        logScreen(log, "pakiety_wszystkie_pakiety")
    }

}
