/*
 * View contract for the package details screen. It exposes the package id and user gesture
 * streams, and it takes commands for loading, error, bottom sheet, purchase button and scroll
 * state.
 */
package packagedetails

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView

interface PackageView : MvpView, ErrorView {

    val packageIdStream: Observable<Int>
    val bottomSheetClicks: Observable<Unit>
    val refreshClicks: Observable<Unit>
    val scrollEvents: Observable<Unit>

    fun showDetails()
    fun clearAdapter()
    fun showBuyPackageButton()
    fun showExtendPackageButton()
    fun hideBottomSheet()
    fun expandBottomSheet()
    fun collapseBottomSheet()
    fun scrollToChannels()
    fun showLoading()
    fun hideLoading()
    fun showErrorContainer(error: Throwable)
    fun hideError()
    fun close()

    val isTouchExplorationActive: Boolean
    val isPlansVisible: Boolean
}
