/*
 * Supplies RetrofitNewEpgProgramRepository objects to Dagger: a Provider of BaseRetrofitFactory is
 * held from construction, and each get() resolves it and hands the result to newInstance(), the
 * one place here that calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitNewEpgProgramRepository_Factory implements Factory<RetrofitNewEpgProgramRepository> {
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    public RetrofitNewEpgProgramRepository_Factory(Provider<BaseRetrofitFactory> provider) {
        this.retrofitFactoryProvider = provider;
    }

    public static RetrofitNewEpgProgramRepository_Factory create(Provider<BaseRetrofitFactory> provider) {
        return new RetrofitNewEpgProgramRepository_Factory(provider);
    }

    /**
     * Static, so code that already holds a BaseRetrofitFactory can build the repository without
     * going through a Provider or a factory instance.
     */
    public static RetrofitNewEpgProgramRepository newInstance(BaseRetrofitFactory baseRetrofitFactory) {
        return new RetrofitNewEpgProgramRepository(baseRetrofitFactory);
    }

    @Override
    public RetrofitNewEpgProgramRepository get() {
        return newInstance(this.retrofitFactoryProvider.get());
    }
}
