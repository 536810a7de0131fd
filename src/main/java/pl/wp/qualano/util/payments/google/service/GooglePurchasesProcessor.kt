/*
 * Handles Play Billing purchases while a lifecycle owner is started, using two subscriptions held
 * in one shared CompositeDisposable that onStop clears. The first stream takes each incoming
 * purchased item, fetches prices for its products, and logs a purchase statistic with the summed
 * price plus an analytics event. The second re-reads purchases on every incoming purchase and on a
 * one-minute timer, and merges them with purchased in-app items queried from the repository. It
 * keeps only items with a one-time product, drops repeated tokens, and hands each item to the
 * synchronizer for verification.
 */
package pl.wp.qualano.util.payments.google.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.analytics3.AnalyticsEvent
import app.core.reportError
import app.core.trackToRemoteLogger
import app.logging2.LoggerHub
import app.rx.mergePair
import app.statistics3.GooglePurchaseStatistic
import app.billing.PaymentRepository

import billing.ProductPriceMapper
import billing.PurchaseSynchronizer
import billing2.GooglePurchase
import billing2.Product
import billing2.ProductPrice

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.android.billingclient.api.Purchase
import com.google.common.base.Optional

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.joda.money.Money

import io.reactivex.Observable
import io.reactivex.Single

internal class GooglePurchasesProcessor(
    private val getProductsPrice: ProductPriceMapper,
    private val processPurchase: PurchaseSynchronizer,
    private val purchases: Observable<Purchase>,
    private val rxBillingClient: PaymentRepository,
    private val log: LoggerHub
) : DefaultLifecycleObserver {

    /**
     * clear() disposes both streams but leaves the container usable, so the next onStart can add
     * fresh subscriptions to it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Both streams are opened on every start, so the previous pair must already have been cleared
     * by onStop or they would run twice.
     */
    override fun onStart(owner: LifecycleOwner) {
        processIncomingPurchases()
        processIncomingAndPendingPurchases()
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }

    private fun processIncomingPurchases() {
        // Only purchases in the PURCHASED state keep a present product list, so only they pass the
        // filter.
        val observable = purchases.map { Pair(it, toPurchaseItem(it).transform { purchase -> purchase.products }) }
            .filter { (_, products) -> products.isPresent }
            .map { (purchase, products) -> Pair(purchase, products.get()) }
            .flatMapSingle(this::processPurchaseWithProducts)

        // An error ends this stream until the next onStart, and it is only reported.
        addDisposable(observable.subscribeBy(onError = this::logPurchaseError, onNext = this::logPurchaseProcessed))
    }

    /**
     * Keeps the purchase next to its fetched prices so the logger can report both. The !! depends
     * on the upstream filter having removed absent lists.
     */
    private fun processPurchaseWithProducts(pair: Pair<Purchase, List<Product>?>): Single<Pair<Purchase, List<ProductPrice>>> =
        getProductsPrice.fetchPrices(pair.second!!)
            .map { prices -> Pair(pair.first, prices) }

    private fun logPurchaseError(error: Throwable) {
        error.reportError()
    }

    private fun logPurchaseProcessed(result: Pair<Purchase, List<ProductPrice>>) {
        val (purchase, prices) = result

        val sum = prices.total

        log.trackToRemoteLogger(GooglePurchaseStatistic(purchase, sum))
        log.trackToRemoteLogger(AnalyticsEvent.purchase())
    }

    /**
     * Money.total throws on an empty list or on prices in mixed currencies.
     */
    private val List<ProductPrice>.total: Money
        get() = Money.total(map { it.price })

    /**
     * The repository query is merged in once, at subscription, not on each tick. distinct
     * remembers every token for the subscription's lifetime, so a token reaches verifyPurchase at
     * most once per start.
     */
    private fun processIncomingAndPendingPurchases() {
        // Re-reads the purchases on every incoming purchase and once a minute
        val observable = mergePair(purchases.map { Unit }, Observable.interval(0, 1, TimeUnit.MINUTES).map { Unit })
            .flatMap { purchases }
            .map(this::toPurchaseItem)
            .filter(Optional<*>::isPresent)
            .map { it.get() }
            .filterOneTimePurchases()
            .mergeWith(queryInAppPurchases())
            .distinct { it.token }
            .flatMapCompletable(processPurchase::verifyPurchase)

        // Any error, including a failed verification, ends this whole stream until the next start.
        addDisposable(observable.subscribeBy(onError = this::logPendingError))
    }

    private fun logPendingError(error: Throwable) {
        error.reportError()
    }

    /**
     * Emits, in list order, each purchased in-app item that holds a one-time product.
     */
    private fun queryInAppPurchases(): Observable<GooglePurchase> =
        rxBillingClient.queryPurchases("inapp")
            .flatMapObservable { purchasedList: List<Purchase> ->
                Observable.fromIterable(
                    purchasedList.filter(this::isPurchased)
                        .map(this::toPurchaseItem)
                        .filterPresent()
                        .oneTimePurchases()
                )
            }

    private fun <T> Iterable<Optional<T>>.filterPresent(): Iterable<T> =
        filter { it.isPresent }.map { it.get() }

    private fun Iterable<GooglePurchase>.oneTimePurchases(): List<GooglePurchase> =
        filter { purchase -> purchase.products.any { it is Product.OneTimeProduct } }

    /**
     * This applies the same one-time rule as oneTimePurchases, but to a stream.
     */
    private fun Observable<GooglePurchase>.filterOneTimePurchases(): Observable<GooglePurchase> =
        filter { purchase -> purchase.products.any { it is Product.OneTimeProduct } }

    /**
     * Every product of one purchase gets the same kind. For example, a non-renewing purchase with
     * products a and b becomes two OneTimeProduct entries carrying its purchase token.
     */
    private fun toPurchaseItem(purchase: Purchase): Optional<GooglePurchase> {
        return if (isPurchased(purchase)) {
            Optional.of(GooglePurchase(purchase.products.map {
                if (purchase.isAutoRenewing) Product.Subscription(it) else Product.OneTimeProduct(it)
            }, purchase.purchaseToken))
        } else Optional.absent()
    }

    /**
     * Pending and unspecified purchases count as not purchased.
     */
    private fun isPurchased(it: Purchase) = it.purchaseState == Purchase.PurchaseState.PURCHASED

    /**
     * Anything added here is disposed on the next onStop together with both streams.
     */
    fun addDisposable(disposable: Disposable) {
        disposables += disposable
    }
}
