/*
 * Starts a product purchase through ProductOrderer, using the activity held by BaseActivityHolder.
 * When no activity is held, it returns a Completable that fails with IllegalStateException on
 * subscribe instead of ordering.
 */
package payment

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import billing2.Product
import ordering.ProductOrderer
import io.reactivex.Completable

class ProductPurchasePresenter(
        private val orderProduct: ProductOrderer) : BaseActivityHolder<AppCompatActivity>(), ProductPurchaseContract {

    override fun purchase(product: Product): Completable {
        return activity?.let { activity ->
            orderProduct.order(activity, product)
        } ?: Completable.error(IllegalStateException("Trying to subscribe when activity is null"))
    }
}
