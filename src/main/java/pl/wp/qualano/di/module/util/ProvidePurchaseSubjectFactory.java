/*
 * Creates a Subject<Purchase> from BillingModule's companion with no inputs; the relay factory and
 * the observable factory each take this type.
 */
package pl.wp.qualano.di.module.util;

import com.android.billingclient.api.Purchase;

import dagger.internal.Factory;
import injection.DaggerProviders;
import io.reactivex.subjects.Subject;

public final class ProvidePurchaseSubjectFactory implements Factory<Subject<Purchase>> {

    public static Subject<Purchase> create() {
        return DaggerProviders.checkNotNull(BillingModule.Companion.providePurchaseSubject());
    }
}
