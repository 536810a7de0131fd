/*
 * Builds the Play billing client and the purchase streams that sit on a Subject of purchases. The
 * success-event stream and the PurchaseUpdates stream are each derived from the Subject instance
 * passed to them, so both see the same purchases when given the one from providePurchaseSubject.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import pl.wp.qualano.util.PurchaseUpdates
import pl.wp.qualano.util.PurchaseUpdatesStream
import pl.wp.qualano.viper.main.payments.PurchaseSuccessEvent

abstract class GooglePaymentsModule {

    companion object {

        /**
         * Pending purchases are enabled, and purchase updates are delivered to the passed
         * listener.
         */
        fun newBillingClient(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener): BillingClient =
            BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build()

        /**
         * Each purchase pushed into the subject becomes one PurchaseSuccessEvent, and the purchase
         * itself is dropped.
         */
        fun providePurchaseSuccessEvents(subject: Subject<Purchase>): Observable<PurchaseSuccessEvent> =
            subject.map { PurchaseSuccessEvent }

        fun providePurchaseUpdates(subject: Subject<Purchase>): PurchaseUpdatesStream<Purchase> =
            PurchaseUpdates.fromSubject(subject)

        /**
         * PublishSubject replays nothing, so subscribers see only purchases pushed after they
         * subscribe.
         */
        fun providePurchaseSubject(): Subject<Purchase> = PublishSubject.create()
    }
}
