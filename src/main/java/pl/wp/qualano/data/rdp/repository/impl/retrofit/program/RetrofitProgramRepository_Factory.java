/*
 * Supplies RetrofitProgramRepository objects to Dagger by holding a Provider of
 * BaseRetrofitFactory and, on each get(), resolving it and passing the result to newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitProgramRepository_Factory implements Factory<RetrofitProgramRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitProgramRepository_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    /**
     * Unlike the dependency-free factories, this one returns a new factory per call, since each
     * wraps its own provider.
     */
    public static RetrofitProgramRepository_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new RetrofitProgramRepository_Factory(provider);
    }

    public static RetrofitProgramRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitProgramRepository(baseRetrofitFactory);
    }

    @Override
    public RetrofitProgramRepository get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
