package packagelist

import errors.ErrorView
import io.reactivex.Observable
import mvp.MvpView

/**
 * View for buying a package, exposing purchase and login clicks.
 */
interface PackageListView : MvpView, ErrorView {
    fun showPackageBought()
    fun observePurchaseClicks(): Observable<Unit>
    fun observeLoginClicks(): Observable<Unit>
}
