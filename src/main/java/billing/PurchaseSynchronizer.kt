package billing

import app.billing.PaymentRepository
import app.core.apiErrorCode

import billing2.GooglePurchase
import billing2.Product

import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.GoogleTokenVerificationException

import app.purchase.PurchaseVerifier

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * This class exposes one public method, [verifyPurchase].
 */
internal class PurchaseSynchronizer(
        private val verifyGooglePurchase: PurchaseVerifier,
        private val rxBillingClient: PaymentRepository
) {
    /**
     * Verifies the [purchase] with google, and the backend, then consumes it.
     */
    fun verifyPurchase(purchase: GooglePurchase): Completable {
        // Only in-app products are verified here; subscriptions in the purchase are skipped.
        // Products are verified one after another, in order.
        return Observable.fromIterable(purchase.products)
                .filter { it is Product.OneTimeProduct }
                .concatMapCompletable { product ->
                    verifyGooglePurchase.verify(product.id, purchase.token)
                            .subscribeOn(Schedulers.io())
                            .suppressDuplicateError()
                            .resumeOnVerificationError()
                }
                .toSingle { } // Emit Unit once every product has been verified
                .flatMapCompletable { rxBillingClient.consumePurchase(purchase.token) }
    }

    /**
     * Completes normally when the API answers with error code 5013.
     */
    private fun Completable.suppressDuplicateError() = onErrorComplete { e ->
        e is ApiException && e.apiErrorCode() == 5013
    }

    /**
     * Wraps any other error in a [GoogleTokenVerificationException].
     */
    private fun Completable.resumeOnVerificationError() = onErrorResumeNext {
        // Any remaining error becomes a GoogleTokenVerificationException, so consumption is
        // skipped when verification fails.
        Completable.error(GoogleTokenVerificationException(it))
    }
}
