package ordering

import android.app.Activity
import billing2.Product
import io.reactivex.Completable

/**
 * Starts the store's purchase of a product; the purchase itself arrives through the store's listener.
 */
interface ProductOrderer {
    fun order(activity: Activity, product: Product): Completable
}
