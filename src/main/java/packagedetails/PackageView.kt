package packagedetails

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import viewtraits.SwipeEventSource

interface PackageView : MvpView, ErrorView, SwipeEventSource {

    val bannerClicks: Observable<Unit>
    val buyClicks: Observable<Unit>
    val closeClicks: Observable<Unit>
    val backClicks: Observable<Int>

    fun showEmptyState()
    fun showContent()
    fun hideContent()
    fun showBuyButton()
    fun hideBuyButton()
    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
    fun showPackageFeatures()
    fun hidePackageFeatures()
    fun close()
    fun showPurchaseSuccess()
    fun retry()

    val isBuyEnabled: Boolean
    val isPackageOwned: Boolean
}
