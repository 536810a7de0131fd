/*
 * Starts a Play purchase of one product for the current user. The user id and the product's
 * details are fetched and zipped together. The billing flow is launched only when both are
 * present, tagged with the user id and an environment label.
 */
package pl.wp.qualano.util.payments.google.usecase

import android.app.Activity
import app.billing.PaymentRepository as RxBillingClient
import billing2.Product as ProductType
import io.reactivex.Completable
import io.reactivex.rxkotlin.Maybes
import ordering.ProductOrderer
import pl.wp.qualano.usecase.GetCurrentUser
import pl.wp.qualano.util.Environment

internal class GoogleOrderProduct(
    private val getCurrentUser: GetCurrentUser,
    private val rxBillingClient: RxBillingClient,
    environment: Environment
) : ProductOrderer {

    private val environmentName: String = if (environment.isTest()) "dev" else "prod"

    /**
     * In RxJava, fromCallable that returns null completes empty. So when no details come back,
     * Maybes.zip completes without a value and the Completable finishes without launching any
     * flow.
     */
    override fun order(activity: Activity, product: ProductType): Completable =
        Maybes.zip(getCurrentUser.getUser().map { it.id }.toMaybe(),
            rxBillingClient.queryProductDetails(listOf(product)).flatMapMaybe { io.reactivex.Maybe.fromCallable<com.android.billingclient.api.ProductDetails> { it.firstOrNull() } })
            .flatMapCompletable { (userId, productDetails) ->
                val offertToken = if (product is ProductType.Subscription) {
                    // A subscription uses the first offer's token, and a missing offer leaves it
                    // null. A one-time product never sends a token.
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                } else {
                    null
                }

                rxBillingClient.launchBillingFlow(
                    activity = activity,
                    productDetails = productDetails,
                    offerToken = offertToken,
                    obfuscatedAccountId = userId.toString(),
                    obfuscatedProfileId = environmentName
                )
            }
}
