package billing

import app.billing.PaymentRepository
import app.core.apiErrorCode
import app.core.flatMapSingleAsync

import billing2.GooglePurchase
import billing2.Product

import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.GoogleTokenVerificationException

import verification.GooglePurchaseVerifier

import xk.a_2
import xk.o_2

/**
 * This class exposes one public method, [verifyPurchase].
 */
class PurchaseSynchronizer(
        private val verifyGooglePurchase: GooglePurchaseVerifier,
        private val rxBillingClient: PaymentRepository
) {
    /**
     * Verifies the [purchase] with google, and the backend, then consumes it.
     */
    fun verifyPurchase(purchase: GooglePurchase): a_2 {
        // Only in-app products are verified here; subscriptions in the purchase are skipped.
        // Products are verified one after another, in order.
        return o_2.fromIterable(purchase.products)
                .filter { it is Product.InApp }
                .concatMapCompletable { product ->
                    verifyGooglePurchase.verify(product.id, purchase.token)
                            .L(ll.a_2.c())
                            .suppressDuplicateError()
                            .resumeOnVerificationError()
                }
                .T { } // Emit Unit once every product has been verified
                .flatMapSingleAsync { rxBillingClient.consumePurchase(purchase.token) }
                .z()
    }

    /**
     * Completes normally when the API answers with error code 5013.
     */
    private fun a_2.suppressDuplicateError() = D { e ->
        e is ApiException && e.apiErrorCode == 5013
    }

    /**
     * Wraps any other error in a [GoogleTokenVerificationException].
     */
    private fun a_2.resumeOnVerificationError() = E {
        // Any remaining error becomes a GoogleTokenVerificationException, so consumption is
        // skipped when verification fails.
        a_2.u(GoogleTokenVerificationException(it))
    }
}
