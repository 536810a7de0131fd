package app.billing2

import app.core.ItemConsumer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f_2
import com.android.billingclient.api.o_2

internal class PurchaseListener(private val purchasesSink: ItemConsumer<Purchase>) : o_2 {

    override fun a(result: f_2, purchases: List<Purchase>?) {
        // 0 is the billing OK response code
        if (purchases != null && result.b() == 0) {
            // Each purchase is emitted separately, in list order.
            purchases.forEach { purchasesSink.onNext(it) }
        }
    }
}
