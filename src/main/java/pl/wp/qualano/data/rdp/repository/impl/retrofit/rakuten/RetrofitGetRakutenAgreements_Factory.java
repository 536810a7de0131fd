/*
 * Supplies the get-agreements repository to Dagger, built the same way as its accept counterpart
 * in this package: a stored Provider of BaseRetrofitFactory is resolved on each get() and handed
 * to newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitGetRakutenAgreements_Factory implements Factory<RetrofitGetRakutenAgreements> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitGetRakutenAgreements_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static RetrofitGetRakutenAgreements_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new RetrofitGetRakutenAgreements_Factory(provider);
    }

    public static RetrofitGetRakutenAgreements newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitGetRakutenAgreements(baseRetrofitFactory);
    }

    /**
     * A new repository comes back on every call; the BaseRetrofitFactory inside is whatever the
     * provider returns at that moment.
     */
    @Override
    public RetrofitGetRakutenAgreements get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
