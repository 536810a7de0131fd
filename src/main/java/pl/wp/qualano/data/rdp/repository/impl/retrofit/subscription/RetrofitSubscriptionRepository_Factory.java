/*
 * Supplies RetrofitSubscriptionRepository objects to Dagger from a BaseRetrofitFactory Provider.
 * create and the constructor store that Provider, and get resolves it and passes the factory to
 * newInstance, which calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitSubscriptionRepository_Factory implements Factory<RetrofitSubscriptionRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitSubscriptionRepository_Factory(Provider<BaseRetrofitFactory> dependencyProvider) {
        this.retrofitFactoryProvider = dependencyProvider;
    }

    public static RetrofitSubscriptionRepository_Factory create(Provider<BaseRetrofitFactory> dependencyProvider) {
        return new RetrofitSubscriptionRepository_Factory(dependencyProvider);
    }

    /**
     * Builds the repository from an existing BaseRetrofitFactory, skipping Provider resolution.
     */
    public static RetrofitSubscriptionRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitSubscriptionRepository(baseRetrofitFactory);
    }

    @Override // dagger.internal.Factory
    public RetrofitSubscriptionRepository get() {
        // The Provider is queried again on every call, and each call returns a new repository.
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
