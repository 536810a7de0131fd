/*
 * Declares routing for the purchase flow: removing the package details screen and a stream of
 * purchase success signals.
 */
package purchaseflow

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import he.MvpViewBase

interface PurchaseRouting : MvpViewBase<AppCompatActivity> {
    fun removeBuyPackageDetails(): Unit

    fun getPurchaseSuccessEvents(): Observable<PurchaseSuccess>
}
