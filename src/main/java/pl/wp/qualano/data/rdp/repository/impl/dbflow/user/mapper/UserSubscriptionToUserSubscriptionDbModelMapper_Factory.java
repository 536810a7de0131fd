/*
 * Supplies UserSubscriptionToUserSubscriptionDbModelMapper, which has no dependencies. create()
 * always returns the one factory held in InstanceHolder, and each get() constructs a fresh mapper
 * through newInstance.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;

public final class UserSubscriptionToUserSubscriptionDbModelMapper_Factory implements Factory<UserSubscriptionToUserSubscriptionDbModelMapper> {
  @Override
  public UserSubscriptionToUserSubscriptionDbModelMapper get() {
    // Nothing is reused, so every call yields a new mapper.
    return newInstance();
  }

  public static UserSubscriptionToUserSubscriptionDbModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserSubscriptionToUserSubscriptionDbModelMapper newInstance() {
    return new UserSubscriptionToUserSubscriptionDbModelMapper();
  }

  /**
   * INSTANCE is created once, during this holder's class initialization.
   */
  public static final class InstanceHolder {
    static final UserSubscriptionToUserSubscriptionDbModelMapper_Factory INSTANCE = new UserSubscriptionToUserSubscriptionDbModelMapper_Factory();

    private InstanceHolder() {}
  }
}
