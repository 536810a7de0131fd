/*
 * Screen contract for the buy-package banner: price, switch count, loading display and a stream of
 * buy clicks.
 */
package app.buypackage3

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import xk.Observable

interface BuyPackageView : MvpView, ErrorView {
    fun showLowestPackagePrice(lowestPackagePriceInGrosz: Long)
    fun showRemainingSwitches(remainingSwitches: Int)
    fun showLoading()
    fun hideLoading()

    fun buyClicks(): Observable<Unit>
}
