/*
 * Builds UserToUserDbModelMapper, the direction that turns user objects into storable models. It
 * relies on a subscription child mapper and an entitled acquisition child mapper of the same
 * direction. Each get() pulls both from their providers and calls newInstance, which invokes the
 * constructor. create() wraps a provider pair in a new factory, and newInstance serves callers
 * that already hold both mappers.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserToUserDbModelMapper_Factory implements Factory<UserToUserDbModelMapper> {
  /**
   * Queried again on each get(), so this provider's scoping decides whether user mappers share one
   * subscription mapper.
   */
  private final Provider<UserSubscriptionToUserSubscriptionDbModelMapper> userSubscriptionMapperProvider;

  private final Provider<EntitledAcquisitionToEntitledAcquisitionDbModelMapper> entitledAcquisitionMapperProvider;

  public UserToUserDbModelMapper_Factory(
      Provider<UserSubscriptionToUserSubscriptionDbModelMapper> userSubscriptionMapperProvider,
      Provider<EntitledAcquisitionToEntitledAcquisitionDbModelMapper> entitledAcquisitionMapperProvider) {
    this.userSubscriptionMapperProvider = userSubscriptionMapperProvider;
    this.entitledAcquisitionMapperProvider = entitledAcquisitionMapperProvider;
  }

  @Override
  public UserToUserDbModelMapper get() {
    // Order matches the constructor: the subscription mapper first, then the acquisition mapper.
    return newInstance(
        userSubscriptionMapperProvider.get(), entitledAcquisitionMapperProvider.get());
  }

  public static UserToUserDbModelMapper_Factory create(
      Provider<UserSubscriptionToUserSubscriptionDbModelMapper> userSubscriptionMapperProvider,
      Provider<EntitledAcquisitionToEntitledAcquisitionDbModelMapper> entitledAcquisitionMapperProvider) {
    // Unlike the dependency-free factories, this one is not shared, because each call wraps its
    // own providers.
    return new UserToUserDbModelMapper_Factory(userSubscriptionMapperProvider, entitledAcquisitionMapperProvider);
  }

  public static UserToUserDbModelMapper newInstance(
      UserSubscriptionToUserSubscriptionDbModelMapper userSubscriptionMapper,
      EntitledAcquisitionToEntitledAcquisitionDbModelMapper entitledAcquisitionMapper) {
    return new UserToUserDbModelMapper(userSubscriptionMapper, entitledAcquisitionMapper);
  }
}
