/*
 * Declares a purchase operation that returns a Completable for ordering one product, on an MVP
 * base typed to AppCompatActivity.
 */
package payment

import androidx.appcompat.app.AppCompatActivity
import billing2.Product
import he.MvpViewBase
import io.reactivex.Completable

interface ProductPurchaseContract : MvpViewBase<AppCompatActivity> {
    fun purchase(product: Product): Completable
}
