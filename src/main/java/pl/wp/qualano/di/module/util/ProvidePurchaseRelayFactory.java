/*
 * Adapts a Subject<Purchase> into an ItemConsumer<Purchase> through BillingModule's companion.
 * ProvidePurchaseObservableFactory takes the same Subject type for the reading side.
 */
package pl.wp.qualano.di.module.util;

import com.android.billingclient.api.Purchase;

import app.core.ItemConsumer;
import dagger.internal.Factory;
import injection.DaggerProviders;
import io.reactivex.subjects.Subject;

public final class ProvidePurchaseRelayFactory implements Factory<ItemConsumer<Purchase>> {

    public static ItemConsumer<Purchase> create(Subject<Purchase> subject) {
        return DaggerProviders.checkNotNull(BillingModule.Companion.providePurchaseRelay(subject));
    }
}
