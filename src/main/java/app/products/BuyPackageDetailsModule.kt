/*
 * Builds the presenters for the buy-package-details screen. A statistics presenter is created with
 * the logger, the screen-visibility event sink and a fixed screen-name string. It is then grouped
 * with the view presenter so both are handled as a single Presenter<PackageView>.
 */
package app.products

import app.core.presenterGroup
import app.events2.EventSink
import app.logging2.LoggerHub
import packagedetails.PackageView
import app.mirazo.ScreenVisibilityChangeEvent
import app.statistics.StatisticsPresenter
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import app.view2.Presenter

abstract class BuyPackageDetailsModule {

    companion object {

        /**
         * The view presenter comes first in the group and the statistics presenter second.
         */
        fun provideViewPresenter(
            viewPresenter: BuyPackageDetailsPresenter,
            statisticsPresenter: StatisticsPresenter<PackageView>
        ): Presenter<PackageView> = presenterGroup(
            viewPresenter,
            statisticsPresenter
        )

        fun createStatisticsPresenter(
            log: LoggerHub,
            screenVisibilityChangeEventsSink: EventSink<ScreenVisibilityChangeEvent>
        ): StatisticsPresenter<PackageView> = StatisticsPresenter(
            log,
            screenVisibilityChangeEventsSink,
            "pakiety_wybrany_pakiet"
        )
    }
}
