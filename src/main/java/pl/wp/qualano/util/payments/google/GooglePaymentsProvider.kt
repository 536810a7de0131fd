/*
 * Wraps the Google Play billing client's callback API in RxJava streams for buying subscriptions
 * and one-time products, consuming them, reading prices and listing owned purchases. Each public
 * query builds its params in a Single, runs connect() (which swaps a missing or not-ready client
 * for a new one and starts a connection), and then turns the client's async callback into success
 * or a GooglePaymentException. Purchase results arrive separately in onPurchasesUpdated, which
 * feeds two PublishSubjects read through observePurchaseTokens and purchaseSuccessObservable.
 * billingClient is shared mutable state: it is built at construction, replaced in connectClient,
 * and nulled by disconnect or a service disconnection.
 */
package pl.wp.qualano.util.payments.google

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import extensions.isNull
import extensions.logValue
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import payments.PaymentsProvider
import pl.wp.qualano.data.entity.payment.ProductType
import pl.wp.qualano.util.flatMapSingleWithCompletable
import pl.wp.qualano.util.mapToUnit
import products.ProductPrice
import products.ProductPurchase
import purchases.PurchaseCost

/**
 * The instance passes itself to the builder as the PurchasesUpdatedListener, so the results of
 * every billing flow it launches come back to onPurchasesUpdated here.
 */
class GooglePaymentsProvider(private val billingClientBuilder: BillingClient.Builder,
                             private val log: Logger) : PaymentsProvider, PurchasesUpdatedListener {

    /**
     * Built eagerly while the object is constructed; createBillingClient reuses the same builder
     * each time.
     */
    private var billingClient: BillingClient? = createBillingClient()
    /**
     * A PublishSubject does not replay, so only subscribers present at the moment of a purchase
     * receive it.
     */
    private val purchaseSuccessSubject = PublishSubject.create<String>()
    private val purchaseTokenVerificationSubject = PublishSubject.create<ProductPurchase>()
    private val environment = "prod"
    private val disposables by lazy { CompositeDisposable() }

    /**
     * distinctUntilChanged compares by equals, so the same ProductPurchase reported twice in a row
     * reaches subscribers only once.
     */
    override fun observePurchaseTokens(): Observable<ProductPurchase> =
            purchaseTokenVerificationSubject.distinctUntilChanged()

    override fun purchaseSubscription(activity: Activity, product: String, userId: String) =
            getProductDetailsAndStartPaymentFlow(activity, product, userId, ProductType.SUBSCRIPTION)

    override fun purchaseProduct(activity: Activity, product: String, userId: String) =
            getProductDetailsAndStartPaymentFlow(activity, product, userId, ProductType.ONE_TIME)

    /**
     * The params are built when this method is called, not when the stream is subscribed.
     * Completion only means the flow was launched; whether anything was bought is reported later
     * through onPurchasesUpdated.
     */
    private fun getProductDetailsAndStartPaymentFlow(activity: Activity, product: String, userId: String, type: ProductType) =
            Single.just(buildSkuDetailsParams(listOf(product), type))
                    .flatMapSingleWithCompletable { connect() }
                    .flatMap { querySkuDetails(it) }
                    .firstSkuDetails()
                    .flatMapCompletable { startPaymentFlow(activity, buildBillingFlowParams(it, userId, environment)) }

    /**
     * Completes only when the client's consume callback reports OK; any other response code
     * becomes a GooglePaymentException.
     */
    override fun consumeProduct(purchaseToken: String) =
            Single.just(buildConsumeParams(purchaseToken))
                    .flatMapSingleWithCompletable { connect() }
                    .flatMapCompletable(::consumeAsync)

    /**
     * Yields one ProductPrice for each SKU the store returns, and an empty list when none match.
     */
    override fun getProductsPrice(productNames: List<String>, type: ProductType): Single<List<ProductPrice>> =
            Single.just(buildSkuDetailsParams(productNames, type))
                    .flatMapSingleWithCompletable { connect() }
                    .flatMap { querySkuDetails(it) }
                    .map { it.toProductPrice() }

    /**
     * Duplicates are dropped on the string values before mapToUnit discards them.
     */
    override fun purchaseSuccessObservable(): Observable<Unit> =
            purchaseSuccessSubject.distinctUntilChanged().mapToUnit()

    /**
     * Completable.create runs connectClient again for every subscription, so each caller starts
     * its own connection.
     */
    override fun connect(): Completable = Completable.create { connectClient(it) }

    /**
     * After this call billingClient is null, so the next connect() builds a new client.
     */
    override fun disconnect() {
        billingClient?.run { endConnection() }
        billingClient = null
        disposables.d()
    }

    /**
     * Each call returns a new client wired to this listener with pending purchases enabled.
     */
    private fun createBillingClient() = billingClientBuilder
            .setListener(this)
            .enablePendingPurchases()
            .build()

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            result.isResultOk() -> {
                // Emits only when every purchase in the list passes isPurchased; if one of two
                // purchases fails it, nothing is emitted for either. Non-OK results are ignored.
                if (purchases != null && purchases.isNotEmpty() && purchases.all { it.isPurchased() }) {
                    emitPurchaseSuccess(purchases)
                    emitPurchaseTokens(purchases)
                    handlePurchase(purchases.first())
                }
            }
            else -> Unit
        }
    }

    /**
     * Only one-time products are queried, and only entries passing isPurchased are kept.
     */
    override fun getUnconsumedPurchasedProducts(): Single<List<ProductPurchase>> =
            Single.just(ProductType.ONE_TIME)
                    .flatMapSingleWithCompletable { connect() }
                    .flatMap { queryPurchases(it) }
                    .map { it.toPurchasedProducts() }


    /**
     * A ready client is kept, but startConnection is still called on it.
     */
    private fun connectClient(emitter: CompletableEmitter) {
        // A missing client or one that is not ready gets replaced by a fresh one
        if (billingClient.isNull() || billingClient?.isReady == false) {
            billingClient = createBillingClient()
        }
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.isResultOk()) emitter.onComplete() else emitter.a(GooglePaymentException(result))
            }

            // Nulling here makes the next connectClient build a new client; the pending emitter is
            // not signalled from this callback.
            override fun onBillingServiceDisconnected() {
                billingClient = null
            }
        })
    }

    /**
     * The purchase token returned in the callback is ignored; OK completes the Completable.
     */
    private fun consumeAsync(params: ConsumeParams) = Completable.create { emitter ->
        billingClient?.consumeAsync(params) { result, _ -> if (result.isResultOk()) emitter.onComplete() else emitter.a(GooglePaymentException(result)) }
    }

    private fun Single<List<SkuDetails>>.firstSkuDetails() = map { plans ->
        when (plans.isEmpty()) {
            // Throwing inside map turns an empty lookup into an onError of the Single with
            // ITEM_UNAVAILABLE.
            true -> throw GooglePaymentException(BillingResult
                    .newBuilder()
                    .setDebugMessage("Product not found")
                    .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                    .build())
            else -> plans.first()
        }
    }

    /**
     * launchBillingFlow is called synchronously when subscribed, and its immediate result decides
     * between completion and error.
     */
    private fun startPaymentFlow(activity: Activity, params: BillingFlowParams) =
            Completable.create { emitter ->
                val result = billingClient?.launchBillingFlow(activity, params)
                when {
                    result != null && result.isResultOk() -> emitter.onComplete()
                    result != null -> emitter.a(GooglePaymentException(result))
                    else -> emitter.a(IllegalStateException("launchBillingFlow returned null"))
                }
            }

    // Looks the SKUs up as subscriptions first and falls back to one-time products
    private fun getPriceForPurchase(purchase: Purchase): Maybe<Money> {
        // Both query Singles are assembled right away, but Single.create defers the call, so the
        // INAPP lookup runs only when the SUBS result comes back empty.
        val builder = SkuDetailsParams.newBuilder().setSkusList(purchase.skus)
        return querySkuDetails(builder.setType(BillingClient.SkuType.SUBS).build())
                .flatMapMaybe { if (it.isEmpty()) Maybe.empty<List<SkuDetails>>() else Maybe.just(it) }
                .switchIfEmpty(querySkuDetails(builder.setType(BillingClient.SkuType.INAPP).build()))
                .flatMapMaybe { if (it.isEmpty()) Maybe.empty<List<SkuDetails>>() else Maybe.just(it) }
                .map { it.toProductPrice() }
                .flatMap { prices -> prices.firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty<ProductPrice>() }
                .map { it.price }
    }

    /**
     * Only the first purchase of a batch reaches this method; its price is wrapped in a
     * PurchaseCost and passed to log.logValue.
     */
    private fun handlePurchase(purchase: Purchase) {
        disposables.b(getPriceForPurchase(purchase)
                .map { it.toPurchaseCost(purchase) }
                .subscribe { log.logValue(it) })
    }


    private fun Money.toPurchaseCost(purchase: Purchase) = PurchaseCost(purchase, this)

    /**
     * ProductType is mapped to the store SKU type through toSkuType.
     */
    private fun buildSkuDetailsParams(skus: List<String>, type: ProductType) =
            SkuDetailsParams.newBuilder()
                    .setSkusList(skus)
                    .setType(type.toSkuType())
                    .build()

    private fun buildConsumeParams(purchaseToken: String) = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

    /**
     * The SkuDetails passed in is the single entry chosen by firstSkuDetails.
     */
    private fun buildBillingFlowParams(sku: SkuDetails, userId: String, environment: String) =
            BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(sku)
                    .b(userId)
                    .c(environment)
                    .build()

    /**
     * Only the OK code counts as success; every other response code is treated as a failure.
     */
    private fun BillingResult.isResultOk() = this.responseCode == BillingClient.BillingResponseCode.OK

    /**
     * A null client takes the elvis branch and fails with BILLING_UNAVAILABLE, and a null SKU list
     * is treated as empty. tryOnError does not pass an error to the global RxJava handler after
     * the subscriber has disposed.
     */
    private fun querySkuDetails(query: SkuDetailsParams) =
            Single.create<List<SkuDetails>> { emitter ->
                billingClient?.querySkuDetailsAsync(query) { result, skuDetails ->
                    when {
                        result.isResultOk() -> emitter.onSuccess(skuDetails ?: emptyList())
                        else -> emitter.tryOnError(GooglePaymentException(result))
                    }
                } ?: emitter.emitNotReadyError()
            }

    private fun queryPurchases(type: ProductType) =
            Single.create<List<Purchase>> { emitter ->
                billingClient?.queryPurchasesAsync(type.toSkuType()) { result, purchases ->
                    when {
                        // The purchases list from the callback is emitted as it arrives.
                        result.isResultOk() -> emitter.onSuccess(purchases)
                        else -> emitter.tryOnError(GooglePaymentException(result))
                    }
                }
                        ?: emitter.emitNotReadyError()
            }

    private fun List<Purchase>.toPurchasedProducts() = filter { it.isPurchased() }.map { it.toProductPurchase() }

    /**
     * Only the first purchase is used as the success value.
     */
    private fun emitPurchaseSuccess(purchases: MutableList<Purchase>) = purchaseSuccessSubject.onNext(purchases.first().a())

    /**
     * Each purchase left after filterNot is pushed as its own ProductPurchase.
     */
    private fun emitPurchaseTokens(purchases: MutableList<Purchase>) = purchases
            .filterNot { it.g() }
            .forEach { purchaseTokenVerificationSubject.onNext(it.toProductPurchase()) }

    /**
     * Only the first SKU of the purchase becomes productId.
     */
    private fun Purchase.toProductPurchase() = ProductPurchase(productId = skus.first(),
            purchaseToken = purchaseToken)

    /**
     * Returns the Boolean from tryOnError so that it type-checks as the right side of the elvis in
     * the Single.create lambdas.
     */
    private fun <T : Any> SingleEmitter<T>.emitNotReadyError(): Boolean =
            this.tryOnError(GooglePaymentException(BillingResult.newBuilder().setDebugMessage("Billing client is not available")
                    .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                    .build()))

    private fun Purchase.isPurchased() = this.c() == Purchase.PurchaseState.PURCHASED

    /**
     * Integer division truncates: a value of 4_990_000 gives 499 minor units, and 4_999_999 also
     * gives 499.
     */
    private fun List<SkuDetails>.toProductPrice() =
            map {
                ProductPrice(
                        productName = it.sku,
                        // micro-units divided down to hundredths of the currency unit
                        price = Money.ofMinor(
                                CurrencyUnit.of(it.b()),
                                it.a() / 10_000))
            }

    /**
     * The when is exhaustive over ProductType, so adding a constant to that enum breaks
     * compilation here until it is mapped.
     */
    private fun ProductType.toSkuType() =
            when (this) {
                ProductType.ONE_TIME -> BillingClient.SkuType.INAPP
                ProductType.SUBSCRIPTION -> BillingClient.SkuType.SUBS
            }
}
