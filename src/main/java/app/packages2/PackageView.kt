package app.packages2

import app.packages.PackageDetails
import com.hannesdorfmann.mosby.mvp.MvpView
import lifecycle.LifecycleHost
import io.reactivex.Observable
import pl.wp.qualano.data.entity.ChannelPackage
import jy.ErrorView
import views.SwipeEventSource

/**
 * View for the Package screen: emits buy and detail requests and shows package details, errors and
 * pull-to-refresh.
 */
interface PackageView : MvpView, LifecycleHost, ErrorView, SwipeEventSource {
    /**
     * Emits packages the user wants to buy.
     */
    fun observeBuyPackage(): Observable<ChannelPackage>

    /**
     * Display information about user subscription to package.
     */
    fun showSubscribed()

    /**
     * Show details of package.
     */
    fun showPackageDetails(details: PackageDetails)

    /**
     * Emits packages whose details were requested.
     */
    fun observePackageRequests(): Observable<ChannelPackage>
}
