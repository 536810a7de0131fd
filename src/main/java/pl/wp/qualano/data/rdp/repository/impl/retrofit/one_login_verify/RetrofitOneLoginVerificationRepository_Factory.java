/*
 * Supplies RetrofitOneLoginVerificationRepository objects to Dagger, combining a
 * BaseRetrofitFactory with a UserModelToUserMapper. Both arrive as Providers at construction and
 * are stored unchanged. get() resolves the retrofit factory first and the mapper second, then
 * newInstance() calls the repository constructor with them in that order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login_verify;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper;

public final class RetrofitOneLoginVerificationRepository_Factory implements Factory<RetrofitOneLoginVerificationRepository> {
    /**
     * Read on each get(), so this provider decides whether repositories share one
     * BaseRetrofitFactory.
     */
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;
    private final Provider<UserModelToUserMapper> userModelToUserMapperProvider;

    public RetrofitOneLoginVerificationRepository_Factory(Provider<BaseRetrofitFactory> provider, Provider<UserModelToUserMapper> provider2) {
        this.retrofitFactoryProvider = provider;
        this.userModelToUserMapperProvider = provider2;
    }

    public static RetrofitOneLoginVerificationRepository_Factory create(Provider<BaseRetrofitFactory> provider, Provider<UserModelToUserMapper> provider2) {
        return new RetrofitOneLoginVerificationRepository_Factory(provider, provider2);
    }

    public static RetrofitOneLoginVerificationRepository newInstance(BaseRetrofitFactory baseRetrofitFactory, UserModelToUserMapper userModelToUserMapper) {
        return new RetrofitOneLoginVerificationRepository(baseRetrofitFactory, userModelToUserMapper);
    }

    /**
     * Each call returns a distinct repository; a null provider given to the constructor surfaces
     * here as a NullPointerException rather than at construction.
     */
    @Override
    public RetrofitOneLoginVerificationRepository get() {
        return newInstance(this.retrofitFactoryProvider.get(), this.userModelToUserMapperProvider.get());
    }
}
