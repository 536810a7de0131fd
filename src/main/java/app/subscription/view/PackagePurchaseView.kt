/*
 * Sets out what the purchase presenter can show or hide, along with the Unit streams it subscribes
 * to for taps, dialog confirmation and dialog cancellation.
 */
package app.subscription.view

import jy.ErrorView
import io.reactivex.Observable
import org.joda.money.Money
import org.joda.time.DateTime
import itemview.ItemView

interface PackagePurchaseView : ItemView<Any>, ErrorView {

    fun showTryValidFor(activeTo : DateTime)

    fun showActiveSubscription(activeTo: DateTime, price: Money)

    fun showValidFor(activeTo: DateTime)

    fun cancelEvents(): Observable<Unit>

    fun manageClicks(): Observable<Unit>

    fun confirmEvents(): Observable<Unit>

    fun hideView()

    fun showWebBrowserRedirectDialog()
}
