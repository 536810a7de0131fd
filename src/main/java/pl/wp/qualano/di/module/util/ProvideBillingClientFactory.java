/*
 * Creates a BillingClient by passing the Context and the PurchasesUpdatedListener to
 * BillingModule's companion object, then returns it after DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideBillingClientFactory implements Factory<BillingClient> {

    public static BillingClient create(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        // The call goes through the Kotlin companion, so no BillingModule instance is needed.
        return DaggerProviders.checkNotNull(BillingModule.Companion.provideBillingClient(context, purchasesUpdatedListener));
    }
}
