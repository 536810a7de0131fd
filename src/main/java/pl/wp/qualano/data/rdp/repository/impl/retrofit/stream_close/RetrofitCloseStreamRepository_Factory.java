/*
 * Supplies RetrofitCloseStreamRepository objects to Dagger from one BaseRetrofitFactory
 * dependency. create and the constructor only store the Provider, and get resolves it and hands
 * the result to newInstance, which calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitCloseStreamRepository_Factory implements Factory<RetrofitCloseStreamRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitCloseStreamRepository_Factory(Provider<BaseRetrofitFactory> dependencyProvider) {
        this.retrofitFactoryProvider = dependencyProvider;
    }

    public static RetrofitCloseStreamRepository_Factory create(Provider<BaseRetrofitFactory> dependencyProvider) {
        return new RetrofitCloseStreamRepository_Factory(dependencyProvider);
    }

    /**
     * Builds the repository straight from an existing BaseRetrofitFactory, with no Provider
     * lookup.
     */
    public static RetrofitCloseStreamRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitCloseStreamRepository(baseRetrofitFactory);
    }

    @Override // dagger.internal.Factory
    public RetrofitCloseStreamRepository get() {
        // Each call yields a new repository, built from whatever the Provider returns at that
        // moment.
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
