/*
 * Contract for the purchase screen: the presenter subscribes to its id, name and close-request
 * streams and answers through the other methods.
 */
package app.buypackage

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import views.SwipeEventSource
import io.reactivex.Observable
import lifecycle.LifecycleHost

interface BuyPackageView: MvpView, LifecycleHost, ErrorView, SwipeEventSource {

    fun showPackage(packageId: Int)

    fun selectPackage(packageId: Int)

    fun setPackageName(name: String)

    fun close()

    fun observePackageId(): Observable<Int>

    fun observePackageName(): Observable<String>

    fun observeCloseRequests(): Observable<Unit>
}
