/*
 * Supplies RetrofitLogoutRepository objects to Dagger: create() wraps a Provider of
 * BaseRetrofitFactory, and each get() asks that provider for a factory and passes it to
 * newInstance(), which calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.logout;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitLogoutRepository_Factory implements Factory<RetrofitLogoutRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitLogoutRepository_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static RetrofitLogoutRepository_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new RetrofitLogoutRepository_Factory(provider);
    }

    public static RetrofitLogoutRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitLogoutRepository(baseRetrofitFactory);
    }

    /**
     * Nothing is cached here, so every call yields a new repository; whether repositories share
     * one BaseRetrofitFactory depends on the provider passed to the constructor.
     */
    @Override
    public RetrofitLogoutRepository get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
