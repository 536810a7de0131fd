/*
 * Supplies new UserDetailsRetrofitSpecification objects under Dagger's Factory contract. get() and
 * newInstance() both call the no-argument constructor, so every request yields a fresh object,
 * while create() hands out one shared, stateless factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details;

import dagger.internal.Factory;

public final class UserDetailsRetrofitSpecification_Factory implements Factory<UserDetailsRetrofitSpecification> {
  @Override
  public UserDetailsRetrofitSpecification get() {
    return newInstance();
  }

  public static UserDetailsRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserDetailsRetrofitSpecification newInstance() {
    return new UserDetailsRetrofitSpecification();
  }

  /**
   * Holder idiom: INSTANCE is built the first time InstanceHolder is touched, and JVM class
   * initialisation runs that once and thread-safely.
   */
  public static final class InstanceHolder {
    static final UserDetailsRetrofitSpecification_Factory INSTANCE = new UserDetailsRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
