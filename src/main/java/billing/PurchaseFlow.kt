/*
 * Starts a purchase for one product. The current user's id and the product's details are fetched
 * separately, then joined and handed to the repository's billing flow launch. Subscriptions pass
 * the token of their first offer, while one-time products pass none.
 */
package billing

import android.app.Activity

import app.billing.PaymentRepository
import app.core.mapNotNullSingle

import billing2.Product

import com.android.billingclient.api.ProductDetails

import pl.wp.qualano.usecase.GetCurrentUser
import pl.wp.qualano.util.Environment

import purchase.PurchaseLauncher

import xk.a_2

/**
 * This class starts the purchase flow for a product.
 */
class PurchaseFlow(
        private val getCurrentUser: GetCurrentUser,
        private val rxBillingClient: PaymentRepository,
        environment: Environment
) : PurchaseLauncher {

    /**
     * Test environments send "dev" with every launch, and all others send "prod".
     */
    private val environmentName: String = if (environment.isTest) "dev" else "prod"

    /**
     * Launches the purchase flow for the [product] using the [activity].
     */
    override fun launch(activity: Activity, product: Product): a_2 {
        val getUserId = getCurrentUser
                .getUser()
                .B { it.id }
                .Q()

        // Only the first details entry returned for the product is used.
        val queryProductDetails = rxBillingClient
                .queryProductDetails(listOf(product))
                .let { mapNotNullSingle(it, List<ProductDetails>::firstOrNull) }

        // The offer token can still be null when a subscription has no offers.
        return kl.b_2.a(getUserId, queryProductDetails)
                .n { (userId, productDetails) ->
                    rxBillingClient.launchBillingFlow(
                            activity,
                            productDetails,
                            offerToken = if (product is Product.Subscription)
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                            else // Inapp
                                null,
                            userId.toString(),
                            environmentName
                    )
                }
    }

}
