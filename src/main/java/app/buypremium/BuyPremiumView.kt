/*
 * Dialog view contract with buy, cancel and later click streams plus dismissal, extending MvpView
 * and ErrorView.
 */
package app.buypremium

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import xk.Observable

interface BuyPremiumView : MvpView, ErrorView {
    fun buyClicks(): Observable<Unit>
    fun cancelClicks(): Observable<Unit>
    fun laterClicks(): Observable<Unit>
    fun dismiss()
}
