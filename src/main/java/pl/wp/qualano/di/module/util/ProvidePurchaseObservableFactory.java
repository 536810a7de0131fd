/*
 * Turns a Subject of billing Purchase objects into an Observable of PurchaseSuccess through
 * BillingModule's companion. The Subject is the type that ProvidePurchaseSubjectFactory returns.
 */
package pl.wp.qualano.di.module.util;

import com.android.billingclient.api.Purchase;

import dagger.internal.Factory;
import injection.DaggerProviders;
import io.reactivex.subjects.Subject;
import purchaseflow.PurchaseSuccess;
import io.reactivex.Observable;

public final class ProvidePurchaseObservableFactory implements Factory<Observable<PurchaseSuccess>> {

    public static Observable<PurchaseSuccess> create(Subject<Purchase> subject) {
        return DaggerProviders.checkNotNull(BillingModule.Companion.providePurchaseObservable(subject));
    }
}
