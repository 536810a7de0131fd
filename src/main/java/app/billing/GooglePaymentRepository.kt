/*
 * Implements PaymentRepository on Google Play Billing by wrapping each callback-based
 * BillingClient call in an RxJava Single or Completable. Every public method first waits for a
 * connected client from BillingConnectionManager. It then builds request objects through
 * BillingParamsFactory and runs the library call inside Single.create or Completable.create,
 * turning an OK response into success and any other code into GooglePaymentException. Purchase
 * flows are also switched to the main thread and reported to LoggerHub as a statistic.
 */
package app.billing

import analytics.events.BillingPurchaseStatistic
import android.app.Activity
import androidx.annotation.MainThread
import app.logging2.LoggerHub
import billing2.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.wp.qualano.util.payments.google.GooglePaymentException

internal class GooglePaymentRepository(
    private val connectionManager: BillingConnectionManager,
    private val paramsFactory: BillingParamsFactory,
    private val log: LoggerHub
) : PaymentRepository {

    /**
     * @return all Product details, queried from Google Play.
     */
    override fun queryProductDetails(products: List<Product>): Single<List<ProductDetails>> {
        // Nothing runs until subscription: the connection comes first, and the query is built only
        // once a client is emitted. A failed connection skips the query and surfaces as
        // GooglePaymentException.
        return connectionManager.observeClient()
            .flatMap({ queryProductDetailsSingle(products, it) })
    }

    /**
     * Should be launched on Main Thread (because of [BillingClient.launchBillingFlow]).
     * @return a Completable which completes as soon as the billing flow is launched successfully
     */
    @MainThread
    override fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String?,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String,
    ): Completable {
        // observeOn makes the following map, and so launchBillingFlow, run on the Android main
        // thread whichever thread delivered the connected client.
        return connectionManager.observeClient()
            .observeOn(AndroidSchedulers.mainThread())
            .map { startBillingFlow(productDetails, offerToken, obfuscatedProfileId, obfuscatedAccountId, activity, it) }
            .flatMapCompletable { onFlowLaunched(it) }
    }

    /**
     * @return all active in-app purchases (subscriptions or nonconsumable products).
     */
    override fun queryPurchases(productType: String): Single<List<Purchase>> {
        // Follows the same connect-then-query shape; productType is passed unchanged into
        // QueryPurchasesParams, for example BillingClient.ProductType.SUBS.
        return connectionManager.observeClient()
            .flatMap { queryPurchasesSingle(productType, it) }
    }

    /**
     * @return a Completable which completes successfully as soon as the callback is received from Google Play
     */
    override fun consumePurchase(purchaseToken: String): Completable {
        return connectionManager.observeClient()
            .flatMapCompletable { consumePurchaseCompletable(purchaseToken, it) }
    }

    /**
     * Serves to complete all payment processes:
     * * logs the purchase statistic
     * * returns a Completable which completes on success or fails with [GooglePaymentException]
     */
    private fun onFlowLaunched(pair: Pair<BillingResult, BillingFlowParams>): CompletableSource {
        val (result, params) = pair

        // The statistic is published for failed launches as well as successful ones, before the
        // result picks complete or error, so every launch attempt is counted.
        log.publishStatistic(BillingPurchaseStatistic(params, result.responseCode == BillingClient.BillingResponseCode.OK))

        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Completable.complete()
        } else {
            Completable.error(GooglePaymentException(result))
        }
    }

    /**
     * @return all Product details, queried from Google Play.
     */
    private fun queryProductDetailsSingle(products: List<Product>, client: BillingClient): SingleSource<List<ProductDetails>> {
        // Each Product becomes one query entry: its id plus INAPP or SUBS from the type()
        // extension below. All entries go into one QueryProductDetailsParams, so two products
        // produce a single request with two entries.
        val productsQueryParams = products.map { paramsFactory.buildProductParams(it.type(), it.id) }
        val productParams = paramsFactory.buildProductList(productsQueryParams)

        // The params are built eagerly when flatMap calls this method, while the query itself
        // waits until the inner Single is subscribed.
        return Single.create { queryProductDetailsAsync(client, productParams, it) }
    }

    private fun queryProductDetailsAsync(
        client: BillingClient,
        params: QueryProductDetailsParams,
        emitter: SingleEmitter<List<ProductDetails>>
    ) {
        // The callback hands control back to the emitter, and each callback fires exactly one of
        // onSuccess or tryOnError.
        client.queryProductDetailsAsync(params) { result, productDetails ->
            onProductDetailsResponse(emitter, result, productDetails)
        }
    }

    private fun onProductDetailsResponse(
        emitter: SingleEmitter<List<ProductDetails>>,
        result: BillingResult,
        productDetails: List<ProductDetails>,
    ) {
        if (result.isSuccess) {
            emitter.onSuccess(productDetails)
        } else {
            emitter.tryOnError(GooglePaymentException(result))
        }
    }

    private fun queryPurchasesSingle(productType: String, client: BillingClient): SingleSource<List<Purchase>> {
        return Single.create { queryPurchasesAsync(client, productType, it) }
    }

    private fun queryPurchasesAsync(client: BillingClient, productType: String, emitter: SingleEmitter<List<Purchase>>) {
        val queryPurchasesParams = paramsFactory.buildQueryPurchasesParams(productType)

        client.queryPurchasesAsync(queryPurchasesParams) { result, purchaseList ->
            onPurchasesResponse(emitter, result, purchaseList)
        }
    }

    private fun onPurchasesResponse(
        emitter: SingleEmitter<List<Purchase>>,
        result: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (result.isSuccess) {
            // toList() gives the subscriber a separate list object rather than the instance the
            // library passed in.
            emitter.onSuccess(purchaseList.toList())
        } else {
            // Like the other callbacks this uses tryOnError. If the subscriber has already
            // disposed, the error is dropped.
            emitter.tryOnError(GooglePaymentException(result))
        }
    }

    private fun consumePurchaseCompletable(purchaseToken: String, client: BillingClient): CompletableSource {
        return Completable.create { consumePurchaseAsync(client, purchaseToken, it) }
    }

    private fun consumePurchaseAsync(client: BillingClient, purchaseToken: String, emitter: CompletableEmitter) {
        val consumeParams = paramsFactory.buildConsumeParams(purchaseToken)

        client.consumeAsync(consumeParams) { result, consumedPurchaseToken ->
            onConsumeResponse(emitter, result, consumedPurchaseToken)
        }
    }

    private fun onConsumeResponse(emitter: CompletableEmitter, result: BillingResult, purchaseToken: String) {
        if (result.isSuccess) {
            emitter.onComplete()
        } else {
            emitter.tryOnError(GooglePaymentException(result))
        }
    }

    @MainThread
    private fun startBillingFlow(
        productDetails: ProductDetails,
        offerToken: String?,
        obfuscatedProfileId: String,
        obfuscatedAccountId: String,
        activity: Activity,
        client: BillingClient,
    ): Pair<BillingResult, BillingFlowParams> {
        // One ProductDetailsParams is wrapped in a one-element list, so each flow launched here
        // covers exactly one product.
        val productDetailsParams = paramsFactory.buildProductDetailsParams(productDetails, offerToken)

        val billingParams = paramsFactory
            .buildBillingFlowParams(
                obfuscatedProfileId,
                obfuscatedAccountId,
                listOf(productDetailsParams)
            )

        // launchBillingFlow returns a BillingResult that tells only whether the purchase UI could
        // be launched. Pairing it with the params lets onFlowLaunched log both.
        val responseCode = client.launchBillingFlow(activity, billingParams)

        return responseCode to billingParams
    }

    /**
     * Maps Product to the library's product-type string. The when has no else branch, so adding a
     * Product subtype forces a new branch here.
     */
    private fun Product.type(): String = when (this) {
        is Product.OneTimeProduct -> BillingClient.ProductType.INAPP
        is Product.Subscription -> BillingClient.ProductType.SUBS
    }
}
