/*
 * Supplies UserModelToUserMapper objects to Dagger from three mapper dependencies: subscription,
 * verification and entitled acquisition. The constructor stores a Provider for each, and get
 * resolves all three and passes them to newInstance in that fixed order, which the
 * UserModelToUserMapper constructor expects.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserModelToUserMapper_Factory implements Factory<UserModelToUserMapper> {
    /**
     * Fed by the third constructor argument.
     */
    private final Provider<EntitledAcquisitionModelToEntitledAcquisitionMapper> userEntitledAcquisitionMapperProvider;
    /**
     * Fed by the first constructor argument.
     */
    private final Provider<UserSubscriptionModelToUserSubscriptionMapper> userSubscriptionModelToUserSubscriptionMapperProvider;
    /**
     * Fed by the second constructor argument.
     */
    private final Provider<UserVerificationModelToUserVerificationMapper> userVerificationMapperProvider;

    /**
     * Parameter order is subscription, verification, then entitled acquisition. It differs from
     * the order of the field declarations, so swapping arguments of these same Provider types
     * would compile but wire the wrong mapper.
     */
    public UserModelToUserMapper_Factory(Provider<UserSubscriptionModelToUserSubscriptionMapper> dependencyProvider, Provider<UserVerificationModelToUserVerificationMapper> dependencyProvider2, Provider<EntitledAcquisitionModelToEntitledAcquisitionMapper> dependencyProvider3) {
        this.userSubscriptionModelToUserSubscriptionMapperProvider = dependencyProvider;
        this.userVerificationMapperProvider = dependencyProvider2;
        this.userEntitledAcquisitionMapperProvider = dependencyProvider3;
    }

    public static UserModelToUserMapper_Factory create(Provider<UserSubscriptionModelToUserSubscriptionMapper> dependencyProvider, Provider<UserVerificationModelToUserVerificationMapper> dependencyProvider2, Provider<EntitledAcquisitionModelToEntitledAcquisitionMapper> dependencyProvider3) {
        return new UserModelToUserMapper_Factory(dependencyProvider, dependencyProvider2, dependencyProvider3);
    }

    /**
     * Builds the mapper from three existing sub-mappers, with no Provider lookups, in the same
     * argument order as the constructor.
     */
    public static UserModelToUserMapper newInstance(UserSubscriptionModelToUserSubscriptionMapper userSubscriptionModelToUserSubscriptionMapper, UserVerificationModelToUserVerificationMapper userVerificationModelToUserVerificationMapper, EntitledAcquisitionModelToEntitledAcquisitionMapper entitledAcquisitionModelToEntitledAcquisitionMapper) {
        return new UserModelToUserMapper(userSubscriptionModelToUserSubscriptionMapper, userVerificationModelToUserVerificationMapper, entitledAcquisitionModelToEntitledAcquisitionMapper);
    }

    @Override // dagger.internal.Factory
    public UserModelToUserMapper get() {
        // Resolves all three Providers on each call and builds a new mapper. When the sub-mapper
        // factories are the holder-based ones, each lookup also yields new sub-mapper objects.
        return newInstance(this.userSubscriptionModelToUserSubscriptionMapperProvider.get(), this.userVerificationMapperProvider.get(), this.userEntitledAcquisitionMapperProvider.get());
    }
}
