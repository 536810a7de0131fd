/*
 * Records analytics for the package-purchase screen. Every visibility event whose isVisible() is
 * true logs a screen view under a fixed screen name, and every item click publishes a
 * PackageClickEvent through the LoggerHub. Both streams switch to the io scheduler before logging
 * and are held with addDisposable.
 */
package pl.wp.qualano.viper.buy_package

import analytics.PackageClickEvent
import app.core.trackScreen
import app.logging2.LoggerHub
import buypackage.BuyPackageView
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper._base.presenter.BasePresenter

class BuyPackagePresenterForStatistics(log: LoggerHub) : BasePresenter<BuyPackageView>(log) {

    override fun attachView(attachingView: BuyPackageView) {
        addDisposable(
            attachingView
                .screenVisibilityEvents
                .filter { it.isScreenVisibleEvent() }
                .observeOn(Schedulers.io())
                .subscribe { it.logAllPackagesScreen() })

        addDisposable(
            attachingView.itemClicks
                .observeOn(Schedulers.io())
                .subscribeObservableDefault(
                    {
                        // A new event object is published per click; the click's own payload is
                        // not used.
                        log.publishEvent(PackageClickEvent())
                    })
        )
    }

    private fun ScreenVisibilityEvent.isScreenVisibleEvent() = isVisible()

    private fun ScreenVisibilityEvent.logAllPackagesScreen() {
        log.trackScreen("pakiety_wszystkie_pakiety")
    }

}
