/*
 * Companion factories for the buy-package screen: one merges every supplied BuyPackageView
 * presenter into a group in Set iteration order, the other obtains a tracker for
 * "pakiety_kup_pakiet".
 */
package app.presenters

import app.buypackage.BuyPackageView
import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import app.core.presenterGroup

abstract class PurchaseFlowPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<BuyPackageView>>): Presenter<BuyPackageView> =
            presenterGroup(*presenters.toTypedArray())

        fun createBuyPackagePresenter(factory: ScreenVisibilityFactory): Presenter<BuyPackageView> =
            factory.createScreenTracker("pakiety_kup_pakiet")
    }
}
