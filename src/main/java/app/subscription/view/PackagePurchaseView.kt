package app.subscription.view

import jy.ErrorView
import io.reactivex.Observable
import org.joda.money.Money
import org.joda.time.DateTime
import viewapi.MvpView

/**
 * Screen that shows the state of one package subscription and exposes click streams.
 */
interface PackagePurchaseView : MvpView<Any>, ErrorView {

    fun showActiveUntil(activeTo : DateTime)

    fun showPurchaseOption(activeTo: DateTime, price: Money)

    /**
     * Shown for a subscription that is no longer cyclic-active but still has an end time.
     */
    fun showCancelableUntil(activeTo: DateTime)

    fun dismissClicks(): Observable<Unit>

    fun purchaseClicks(): Observable<Unit>

    fun buyClicks(): Observable<Unit>

    fun hide()

    fun hideLoading()
}
