/*
 * Supplies LoginOneLoginRetrofitSpecificationFactory objects to Dagger. It takes no dependencies,
 * so a single shared factory is reused, and every get() constructs a fresh object with the
 * no-argument constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory;

import dagger.internal.Factory;

public final class LoginOneLoginRetrofitSpecificationFactory_Factory implements Factory<LoginOneLoginRetrofitSpecificationFactory> {
  @Override
  public LoginOneLoginRetrofitSpecificationFactory get() {
    return newInstance();
  }

  public static LoginOneLoginRetrofitSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginOneLoginRetrofitSpecificationFactory newInstance() {
    return new LoginOneLoginRetrofitSpecificationFactory();
  }

  /**
   * The JVM initializes this class only on first access from create(), which yields a lazily
   * built, thread-safe single factory.
   */
  public static final class InstanceHolder {
    static final LoginOneLoginRetrofitSpecificationFactory_Factory INSTANCE = new LoginOneLoginRetrofitSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
