package buypackage

import app.model.ChannelPackageBundle
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jy.ErrorView
import pl.wp.qualano.data.event.ScrollEventDirection
import subscription.ActiveSubscription
import views.SwipeEventSource

/**
 * The buy-package tab: the package list with its loading, error and unsupported-region states,
 * the clicks on the cells and covers, and the tab's visibility.
 */
interface BuyPackageView : MvpView, ErrorView, SwipeEventSource {
    val unsupportedRegionClicks: Observable<Unit>
    val packageClicks: Observable<Int>
    val purchaseClicks: Observable<ActiveSubscription>
    val itemClicks: Observable<Int>
    val unsupportedRegionClicksSubject: PublishSubject<Unit>
    val refreshClicks: Observable<Unit>
    val dialogSecondaryClicks: PublishSubject<Unit>
    val dialogPrimaryClicks: PublishSubject<Unit>
    val packageSelections: Observable<Int>
    val scrollDirections: Observable<ScrollEventDirection>
    val isAtBottom: Boolean

    fun showGooglePlayInfo()
    fun showPackages(packages: List<ChannelPackageBundle>)
    fun showConfirmDialog()
    fun showLoading()
    fun hideLoading()
    fun showErrorContainer(error: Throwable)
    fun hideError()
    fun showUnsupportedRegion()
}
