package pl.wp.qualano.util.payments.google.usecase

import android.app.Activity
import fk.OrderProduct
import io.reactivex.Completable
import pl.wp.qualano.usecase.GetCurrentUser
import pl.wp.qualano.util.Environment
import pl.wp.qualano.util.payments.google.billing.RxBillingClient
import pl.wp.qualano.util.toObservable
import sh.ProductType
import vc.b_2

/**
 * Starts a purchase for the current user.
 */
class GoogleOrderProduct(
    private val getCurrentUser: GetCurrentUser,
    private val rxBillingClient: RxBillingClient,
    environment: Environment
) : OrderProduct {

    /**
     * Sent as the profile id so purchases can be told apart by environment.
     */
    private val environmentName: String = if (environment.isTest) "dev" else "prod"

    /**
     * If no product details come back, nothing is emitted and the flow is never launched.
     */
    override operator fun invoke(activity: Activity, product: ProductType): Completable =
        b_2.a(getCurrentUser().map { it.id }.toMaybe(),
            rxBillingClient.queryProductDetails(listOf(product)).toObservable { it.firstOrNull() })
            .flatMapCompletable { (userId, productDetails) ->
                val offertToken = if (product is ProductType.Subscription) {
                    // Subscriptions take the offer token of the first offer. In-app products use
                    // none.
                    productDetails.d()?.firstOrNull()?.a()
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
