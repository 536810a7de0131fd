/*
 * Supplies RetrofitUserRepository objects to Dagger from two dependencies: a BaseRetrofitFactory
 * and a UserModelToUserMapper. The constructor stores a Provider for each, and get resolves both
 * and passes them to newInstance, which calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper;

public final class RetrofitUserRepository_Factory implements Factory<RetrofitUserRepository> {
    private final Provider<UserModelToUserMapper> modelToEntityMapperProvider;
    private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

    /**
     * The first argument supplies the Retrofit factory and the second supplies the mapper,
     * regardless of the order in which the fields are declared.
     */
    public RetrofitUserRepository_Factory(Provider<BaseRetrofitFactory> dependencyProvider, Provider<UserModelToUserMapper> dependencyProvider2) {
        this.retrofitFactoryProvider = dependencyProvider;
        this.modelToEntityMapperProvider = dependencyProvider2;
    }

    public static RetrofitUserRepository_Factory create(Provider<BaseRetrofitFactory> dependencyProvider, Provider<UserModelToUserMapper> dependencyProvider2) {
        return new RetrofitUserRepository_Factory(dependencyProvider, dependencyProvider2);
    }

    /**
     * Takes ready-made dependencies in the same order as the repository constructor.
     */
    public static RetrofitUserRepository newInstance(BaseRetrofitFactory baseRetrofitFactory, UserModelToUserMapper userModelToUserMapper) {
        return new RetrofitUserRepository(baseRetrofitFactory, userModelToUserMapper);
    }

    @Override // dagger.internal.Factory
    public RetrofitUserRepository get() {
        // Resolves the Retrofit factory first and the mapper second. The mapper comes from its own
        // Provider, which may build a whole mapper tree on each lookup.
        return newInstance(this.retrofitFactoryProvider.get(), this.modelToEntityMapperProvider.get());
    }
}
