/*
 * Supplies UserSubscriptionDbModelToUserSubscriptionMapper, which has no dependencies. create()
 * returns one shared factory from InstanceHolder, while get() makes a new mapper on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;

public final class UserSubscriptionDbModelToUserSubscriptionMapper_Factory implements Factory<UserSubscriptionDbModelToUserSubscriptionMapper> {
  @Override
  public UserSubscriptionDbModelToUserSubscriptionMapper get() {
    // Each call builds a separate mapper, with no caching.
    return newInstance();
  }

  public static UserSubscriptionDbModelToUserSubscriptionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserSubscriptionDbModelToUserSubscriptionMapper newInstance() {
    return new UserSubscriptionDbModelToUserSubscriptionMapper();
  }

  /**
   * The static field is initialized once, on first use of the holder class.
   */
  public static final class InstanceHolder {
    static final UserSubscriptionDbModelToUserSubscriptionMapper_Factory INSTANCE = new UserSubscriptionDbModelToUserSubscriptionMapper_Factory();

    private InstanceHolder() {}
  }
}
