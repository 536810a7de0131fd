/*
 * Contract for the agreements screen: confirm and link clicks as observables, loading and header
 * states, and reading the checkbox choices.
 */
package app.agreements2

import jy.ErrorView
import app.model.Agreements
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface AgreementsView : MvpView, ErrorView {
    fun confirmClicks(): Observable<Unit>
    fun privacyPolicyClicks(): Observable<Unit>
    fun showLoading()
    fun hideLoading()
    fun showChannelsAmount(channelsAmount: Int)
    fun getAgreements(): Agreements
    fun showUncountableHeader()
}
