/*
 * Builds the Play Billing client and an Rx channel that turns purchases into success signals.
 * Purchases are pushed into a Subject through the ItemConsumer from toPurchaseFlow. Subscribers
 * read them as PurchaseSuccess from purchaseUpdates.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.core.ItemConsumer
import core.toObserver
import dagger.Module
import dagger.Provides
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Singleton
import purchaseflow.PurchaseSuccess

@Module
abstract class BillingModule {

    companion object {
        /**
         * Purchase updates reach the app only through the listener attached here.
         */
        @Provides
        @Singleton
        fun createBillingClient(
            context: Context,
            purchasesUpdatedListener: PurchasesUpdatedListener,
        ): BillingClient = BillingClient.newBuilder(context).enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        /**
         * A PublishSubject replays nothing, so only subscribers present when a purchase is pushed
         * see its PurchaseSuccess.
         */
        @Provides
        @Singleton
        fun purchaseUpdates(purchases: Subject<Purchase>): Observable<PurchaseSuccess> {
            // Every purchase update is reported as a plain success signal.
            val ignorePurchase: (Purchase) -> PurchaseSuccess = { PurchaseSuccess }
            return purchases.map(ignorePurchase)
        }

        @Provides
        @Singleton
        fun toPurchaseFlow(purchase: Subject<Purchase>): ItemConsumer<Purchase> = purchase.toObserver()

        /**
         * This binding has no scope, so Dagger calls it for each request of Subject<Purchase> and
         * creates a new PublishSubject each time.
         */
        @Provides
        fun createPurchaseSubject(): Subject<Purchase> = PublishSubject.create()
    }
}
