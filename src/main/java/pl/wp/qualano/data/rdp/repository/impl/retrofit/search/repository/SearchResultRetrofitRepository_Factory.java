/*
 * Supplies SearchResultRetrofitRepository objects to Dagger from one BaseRetrofitFactory
 * dependency. The constructor or create stores a Provider for that dependency, and each get call
 * pulls a factory from it and passes it to newInstance, which calls the repository constructor
 * directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.search.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class SearchResultRetrofitRepository_Factory implements Factory<SearchResultRetrofitRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public SearchResultRetrofitRepository_Factory(Provider<BaseRetrofitFactory> dependencyProvider) {
        this.retrofitFactoryProvider = dependencyProvider;
    }

    public static SearchResultRetrofitRepository_Factory create(Provider<BaseRetrofitFactory> dependencyProvider) {
        return new SearchResultRetrofitRepository_Factory(dependencyProvider);
    }

    /**
     * Lets callers build a repository from a BaseRetrofitFactory they already hold, without going
     * through a Provider.
     */
    public static SearchResultRetrofitRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new SearchResultRetrofitRepository(baseRetrofitFactory);
    }

    @Override // dagger.internal.Factory
    public SearchResultRetrofitRepository get() {
        // The Provider is queried again on every call, so whether repositories share one
        // BaseRetrofitFactory depends only on how that Provider is bound.
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
