/*
 * Supplies RetrofitOneLoginAuthRepository objects to Dagger from two dependencies, a
 * BaseRetrofitFactory and a OneLoginAuthRedirectMapper. The factory keeps a Provider for each of
 * them. get() resolves both, retrofit factory first, and passes them to newInstance(), which
 * builds a new repository on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.mapper.OneLoginAuthRedirectMapper;

public final class RetrofitOneLoginAuthRepository_Factory implements Factory<RetrofitOneLoginAuthRepository> {
    private final Provider<OneLoginAuthRedirectMapper> mapperProvider;
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    /**
     * Parameters come in constructor order, retrofit factory first and mapper second, matching
     * newInstance() and the repository constructor; the fields are declared the other way round,
     * which has no effect on behaviour.
     */
    public RetrofitOneLoginAuthRepository_Factory(Provider<BaseRetrofitFactory> provider, Provider<OneLoginAuthRedirectMapper> provider2) {
        this.retrofitFactoryProvider = provider;
        this.mapperProvider = provider2;
    }

    public static RetrofitOneLoginAuthRepository_Factory create(Provider<BaseRetrofitFactory> provider, Provider<OneLoginAuthRedirectMapper> provider2) {
        return new RetrofitOneLoginAuthRepository_Factory(provider, provider2);
    }

    public static RetrofitOneLoginAuthRepository newInstance(BaseRetrofitFactory baseRetrofitFactory, OneLoginAuthRedirectMapper oneLoginAuthRedirectMapper) {
        return new RetrofitOneLoginAuthRepository(baseRetrofitFactory, oneLoginAuthRedirectMapper);
    }

    @Override
    public RetrofitOneLoginAuthRepository get() {
        return newInstance(this.retrofitFactoryProvider.get(), this.mapperProvider.get());
    }
}
