/*
 * Forwards purchases from a successful billing update into an item sink, dropping the whole batch
 * on any other response.
 */
package app.billing2

import app.core.ItemConsumer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchaseListener(private val purchasesSink: ItemConsumer<Purchase>) : PurchasesUpdatedListener {

    /**
     * A null purchase list or non-OK code forwards nothing; on success each purchase reaches the
     * sink in list order.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // 0 is the billing OK response code
        if (purchases != null && result.responseCode == 0) {
            purchases.forEach { purchasesSink.onNext(it) }
        }
    }
}
