/*
 * Supplies RetrofitStreamUrlRepository objects to Dagger from two dependencies, a
 * BaseRetrofitFactory and a LoggerHub. The constructor stores a Provider for each, and get
 * resolves both and passes them to newInstance, which calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

import app.logging2.LoggerHub;

public final class RetrofitStreamUrlRepository_Factory implements Factory<RetrofitStreamUrlRepository> {
    private final Provider<LoggerHub> logProvider;
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    /**
     * Parameters map by position: the first Provider feeds retrofitFactoryProvider and the second
     * feeds logProvider, even though the fields are declared in the opposite order.
     */
    public RetrofitStreamUrlRepository_Factory(Provider<BaseRetrofitFactory> dependencyProvider, Provider<LoggerHub> dependencyProvider2) {
        this.retrofitFactoryProvider = dependencyProvider;
        this.logProvider = dependencyProvider2;
    }

    public static RetrofitStreamUrlRepository_Factory create(Provider<BaseRetrofitFactory> dependencyProvider, Provider<LoggerHub> dependencyProvider2) {
        return new RetrofitStreamUrlRepository_Factory(dependencyProvider, dependencyProvider2);
    }

    public static RetrofitStreamUrlRepository newInstance(BaseRetrofitFactory baseRetrofitFactory, LoggerHub loggerHub) {
        return new RetrofitStreamUrlRepository(baseRetrofitFactory, loggerHub);
    }

    @Override // dagger.internal.Factory
    public RetrofitStreamUrlRepository get() {
        // Resolves the Retrofit factory first and the logger second, matching the parameter order
        // newInstance expects. A new repository is built on every call.
        return newInstance(this.retrofitFactoryProvider.get(), this.logProvider.get());
    }
}
