/*
 * Wraps Google Play Billing calls as RxJava streams. Every public method first gets a client from
 * connectionManager.connect(), and only then builds its params through paramsFactory, so params
 * are built anew for each subscription once a connection exists. Callback-based client calls are
 * bridged with Single.create or Completable.create. A result that passes BillingResults.isSuccess
 * becomes a value or completion, and a failed one is wrapped in a GooglePaymentException. The
 * launch flow also records a PaymentEvent through EventTracker for every attempt.
 */
package pl.wp.qualano.util.payments.google.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dj.Logger
import io.reactivex.Completable
import io.reactivex.Single
import kj.PaymentEvent
import lc.a_2
import pl.wp.qualano.util.EventTracker
import pl.wp.qualano.util.payments.google.GooglePaymentException
import sh.ProductType

class DefaultRxBillingClient(
    private val connectionManager: ConnectionManager,
    private val paramsFactory: ParamsFactory,
    private val log: Logger
) : RxBillingClient {

    /**
     * Each ProductType is turned into product params from its type string and id, and all of them
     * go into a single query. The emitted list is the details list handed to the callback.
     */
    override fun queryProductDetails(products: List<ProductType>): Single<List<ProductDetails>> {
        return connectionManager.connect()
            .flatMap { client ->
                val params = products.map { product ->
                    paramsFactory.productParams(product.type(), product.id)
                }.let { paramsFactory.queryProductDetailsParams(it) }

                // Subscribing to this Single starts the async query. It resolves only when the
                // client's callback fires.
                Single.create<List<ProductDetails>> { emitter ->
                    client.queryProductDetailsAsync(params) { result, details ->
                        if (BillingResults.isSuccess(result)) {
                            emitter.onSuccess(details)
                        } else {
                            emitter.a(GooglePaymentException(result))
                        }
                    }
                }
            }
    }

    override fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String?,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String
    ): Completable {
        return connectionManager.connect()
            .D(a_2.a())
            .map { client ->
                val productDetailsParams = paramsFactory.productDetailsParams(productDetails, offerToken)
                val billingFlowParams = paramsFactory.billingFlowParams(
                    obfuscatedProfileId,
                    obfuscatedAccountId,
                    listOf(productDetailsParams)
                )

                // The launch result is paired with the params so the next step can both log the
                // params and choose the outcome from the result.
                client.launchBillingFlow(activity, billingFlowParams) to billingFlowParams
            }
            .flatMapCompletable { (result, params) ->
                val success = result.b() == BillingClient.BillingResponseCode.OK

                // The event is tracked before the result is turned into completion or error, so
                // failed launches are recorded too, with success false.
                EventTracker.track(log, PaymentEvent(params, success))

                // This branches on the same result.b() comparison with OK as the success flag
                // above, so the tracked flag and the stream outcome match.
                when (result.b()) {
                    BillingClient.BillingResponseCode.OK -> Completable.k()
                    else -> Completable.error(GooglePaymentException(result))
                }
            }
    }

    override fun queryPurchases(productType: String): Single<List<Purchase>> {
        return connectionManager.connect()
            .flatMap { client ->
                Single.create<List<Purchase>> { emitter ->
                    val params = paramsFactory.queryPurchasesParams(productType)
                    // The purchases are copied with toList() before they are emitted, so
                    // subscribers get their own list rather than the one passed to the callback.
                    client.queryPurchasesAsync(params) { result, purchases ->
                        when (BillingResults.isSuccess(result)) {
                            true -> {
                                emitter.onSuccess(purchases.toList())
                            }
                            false -> {
                                emitter.onError(GooglePaymentException(result))
                            }
                        }
                    }
                }
            }
    }

    override fun consume(purchaseToken: String): Completable {
        return connectionManager.connect()
            .flatMapCompletable { client ->
                Completable.create { emitter ->
                    val params = paramsFactory.consumeParams(purchaseToken)
                    // Only the result is checked. The second callback argument is ignored.
                    client.consumeAsync(params) { result, _ ->
                        if (BillingResults.isSuccess(result)) {
                            emitter.onComplete()
                        } else {
                            emitter.a(GooglePaymentException(result))
                        }
                    }
                }
            }
    }

    /**
     * Maps the product type to the strings Play Billing uses for product types. The when has no
     * else branch, so adding a ProductType subclass forces a change here. GoogleGetProductsPrice
     * checks for these same two strings when reading prices.
     */
    private fun ProductType.type() = when (this) {
        is ProductType.Subscription -> "subs"
        is ProductType.InApp -> "inapp"
    }
}
