/*
 * The package-list screen reports purchase and login clicks, shows the bought state and receives
 * errors as an ErrorView.
 */
package packagelist

import jy.ErrorView
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView

interface PackageListView : MvpView, ErrorView {
    fun showPackageBought()
    fun observePurchaseClicks(): Observable<Unit>
    fun observeLoginClicks(): Observable<Unit>
}
