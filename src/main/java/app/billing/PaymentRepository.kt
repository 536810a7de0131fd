/*
 * Defines the billing operations the app needs as RxJava types: queries return Singles of library
 * objects, while launching a purchase flow and consuming a purchase return Completables that
 * signal success or failure.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import billing2.Product
import io.reactivex.Completable
import io.reactivex.Single

internal interface PaymentRepository {
    fun queryProductDetails(products: List<Product>): Single<List<ProductDetails>>
    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String?,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String,
    ): Completable
    fun queryPurchases(productType: String): Single<List<Purchase>>
    fun consumePurchase(purchaseToken: String): Completable
}
