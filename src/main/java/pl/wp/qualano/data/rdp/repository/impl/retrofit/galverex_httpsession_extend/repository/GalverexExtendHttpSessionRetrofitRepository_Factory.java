/*
 * Dagger factory that builds the extend-session repository from one injected retrofit factory. The
 * dependency is held as a provider and resolved on each get(), and every call yields a new
 * repository.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class GalverexExtendHttpSessionRetrofitRepository_Factory implements Factory<GalverexExtendHttpSessionRetrofitRepository> {
    /**
     * Resolved lazily in get(), not at construction, so building this factory does not create the
     * retrofit factory.
     */
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public GalverexExtendHttpSessionRetrofitRepository_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static GalverexExtendHttpSessionRetrofitRepository_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new GalverexExtendHttpSessionRetrofitRepository_Factory(provider);
    }

    public static GalverexExtendHttpSessionRetrofitRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new GalverexExtendHttpSessionRetrofitRepository(baseRetrofitFactory);
    }

    @Override // ja.Provider
    public GalverexExtendHttpSessionRetrofitRepository get() {
        // A new repository per call, wrapping whatever the provider returns at that moment.
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
