/*
 * Supplies LoginCodeGenerationRetrofitSpecification objects to Dagger. One shared factory comes
 * from the holder class, while get() and newInstance allocate a new specification through the
 * no-argument constructor on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation;

import dagger.internal.Factory;

public final class LoginCodeGenerationRetrofitSpecification_Factory implements Factory<LoginCodeGenerationRetrofitSpecification> {
  @Override
  public LoginCodeGenerationRetrofitSpecification get() {
    return newInstance();
  }

  public static LoginCodeGenerationRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginCodeGenerationRetrofitSpecification newInstance() {
    return new LoginCodeGenerationRetrofitSpecification();
  }

  /**
   * The singleton is created lazily when create() first reads INSTANCE, relying on the JVM's class
   * initialization.
   */
  public static final class InstanceHolder {
    static final LoginCodeGenerationRetrofitSpecification_Factory INSTANCE = new LoginCodeGenerationRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
