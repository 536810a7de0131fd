/*
 * Screen contract for the agreements presenter: click streams for save, close and privacy policy,
 * plus setters for the form, loading, channel count and empty state.
 */
package app.agreements

import jy.ErrorView
import app.model.Agreements
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface AgreementsView : MvpView, ErrorView {

    fun observeCloseClicks(): Observable<Unit>

    fun observePrivacyPolicyClicks(): Observable<Unit>

    fun setAgreements(agreements: Agreements)

    fun showLoading()

    fun hideLoading()

    fun observeSaveClicks(): Observable<Unit>

    fun getAgreements(): Agreements?

    fun setChannelsAmount(channelsAmount: Int)

    fun showEmptyState()

}
