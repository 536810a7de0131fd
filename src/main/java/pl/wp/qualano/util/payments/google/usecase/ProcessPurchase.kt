/*
 * Verifies each product-type item of a Google Play purchase with the backend, one at a time, and
 * consumes the purchase token through the billing client only after every verification has
 * completed. Verification errors pass through two extension helpers in order: the tolerated API
 * error counts as success, and any other error is rethrown as a GoogleTokenVerificationException,
 * which stops the chain before consumption.
 */
package pl.wp.qualano.util.payments.google.usecase

import billing.ProductType
import billing.Purchase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.GoogleTokenVerificationException
import pl.wp.qualano.usecase.payments.google.VerifyGooglePurchase
import pl.wp.qualano.util.errorCode
import pl.wp.qualano.util.flatMapCompletableKeepingValue
import pl.wp.qualano.util.payments.google.billing.RxBillingClient

class ProcessPurchase(
    private val verifyGooglePurchase: VerifyGooglePurchase,
    private val rxBillingClient: RxBillingClient,
) {
    /**
     * Verifies the products of the purchase one after another, then consumes the purchase.
     */
    operator fun invoke(purchase: Purchase): Completable {
        // concatMapCompletable verifies products sequentially; the first failure ends the stream,
        // so later products are not verified and consume never runs. If the filter leaves no
        // products, this completes at once and the token is still consumed.
        return Observable.fromIterable(purchase.products())
            .filter { it is ProductType.Product } // consume only products
            .concatMapCompletable { product ->
                verifyGooglePurchase(product.productId(), purchase.purchaseToken())
                    .subscribeOn(Schedulers.io())
                    .ignoreTokenAlreadyConsumedError()
                    .wrapVerificationError()

            }
            .toSingle { Unit } // just indicates all products has been checked
            .flatMapCompletableKeepingValue {
                // Runs once per purchase, not per product, using the same token that was sent for
                // verification.
                rxBillingClient.consume(purchase.purchaseToken())
            }
            .ignoreElement()
    }

    /**
     * Only an ApiException with exactly that code is turned into completion; any other
     * ApiException code or error type passes on unchanged.
     */
    private fun Completable.ignoreTokenAlreadyConsumedError(): Completable {
        return this.onErrorComplete { throwable ->
            throwable is ApiException && throwable.errorCode == 5013 // token already consumed
        }
    }

    /**
     * Applied after the tolerance step, so the accepted code is never wrapped.
     */
    private fun Completable.wrapVerificationError(): Completable {
        return this.onErrorResumeNext { error ->
            Completable.error(GoogleTokenVerificationException(error))
        }
    }
}
