/*
 * Supplies LogoutRetrofitSpecification objects to Dagger. A single shared factory serves all
 * requests, and each get() call constructs a new specification with no arguments.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.logout;

import dagger.internal.Factory;

public final class LogoutRetrofitSpecification_Factory implements Factory<LogoutRetrofitSpecification> {
  @Override
  public LogoutRetrofitSpecification get() {
    return newInstance();
  }

  /**
   * Returns the same holder-backed factory on every call instead of allocating a new one.
   */
  public static LogoutRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutRetrofitSpecification newInstance() {
    return new LogoutRetrofitSpecification();
  }

  public static final class InstanceHolder {
    static final LogoutRetrofitSpecification_Factory INSTANCE = new LogoutRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
