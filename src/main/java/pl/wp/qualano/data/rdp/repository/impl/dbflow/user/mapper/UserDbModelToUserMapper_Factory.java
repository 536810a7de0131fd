/*
 * Builds UserDbModelToUserMapper, which turns stored user rows back into user objects with help
 * from two child mappers. One child maps subscription models and the other maps entitled
 * acquisition models. Each get() resolves both children from their providers and hands them to
 * newInstance. create() wraps the providers, and newInstance lets callers that already hold both
 * mappers build one directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserDbModelToUserMapper_Factory implements Factory<UserDbModelToUserMapper> {
  /**
   * Resolved again on each get(), so whether the subscription mapper is shared depends on how this
   * provider is scoped.
   */
  private final Provider<UserSubscriptionDbModelToUserSubscriptionMapper> userSubscriptionMapperProvider;

  private final Provider<EntitledAcquisitionDbModelToEntitledAcquisitionMapper> entitledAcquisitionMapperProvider;

  public UserDbModelToUserMapper_Factory(
      Provider<UserSubscriptionDbModelToUserSubscriptionMapper> userSubscriptionMapperProvider,
      Provider<EntitledAcquisitionDbModelToEntitledAcquisitionMapper> entitledAcquisitionMapperProvider) {
    this.userSubscriptionMapperProvider = userSubscriptionMapperProvider;
    this.entitledAcquisitionMapperProvider = entitledAcquisitionMapperProvider;
  }

  @Override
  public UserDbModelToUserMapper get() {
    // The subscription mapper is passed first and the acquisition mapper second, matching the
    // constructor's parameter order.
    return newInstance(
        userSubscriptionMapperProvider.get(), entitledAcquisitionMapperProvider.get());
  }

  public static UserDbModelToUserMapper_Factory create(
      Provider<UserSubscriptionDbModelToUserSubscriptionMapper> userSubscriptionMapperProvider,
      Provider<EntitledAcquisitionDbModelToEntitledAcquisitionMapper> entitledAcquisitionMapperProvider) {
    // A new factory is made on each call, unlike the dependency-free mapper factories that share
    // one instance.
    return new UserDbModelToUserMapper_Factory(userSubscriptionMapperProvider, entitledAcquisitionMapperProvider);
  }

  public static UserDbModelToUserMapper newInstance(
      UserSubscriptionDbModelToUserSubscriptionMapper userSubscriptionMapper,
      EntitledAcquisitionDbModelToEntitledAcquisitionMapper entitledAcquisitionMapper) {
    return new UserDbModelToUserMapper(userSubscriptionMapper, entitledAcquisitionMapper);
  }
}
