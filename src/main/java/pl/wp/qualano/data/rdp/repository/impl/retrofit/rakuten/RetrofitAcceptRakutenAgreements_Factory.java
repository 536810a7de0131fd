/*
 * Supplies the accept-agreements repository to Dagger: a Provider of BaseRetrofitFactory is stored
 * at construction, and each get() resolves it and passes the result to newInstance(), which calls
 * the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitAcceptRakutenAgreements_Factory implements Factory<RetrofitAcceptRakutenAgreements> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitAcceptRakutenAgreements_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static RetrofitAcceptRakutenAgreements_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new RetrofitAcceptRakutenAgreements_Factory(provider);
    }

    /**
     * Callable without a factory instance, for code that already holds a BaseRetrofitFactory; it
     * adds nothing beyond the constructor call.
     */
    public static RetrofitAcceptRakutenAgreements newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitAcceptRakutenAgreements(baseRetrofitFactory);
    }

    @Override
    public RetrofitAcceptRakutenAgreements get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
