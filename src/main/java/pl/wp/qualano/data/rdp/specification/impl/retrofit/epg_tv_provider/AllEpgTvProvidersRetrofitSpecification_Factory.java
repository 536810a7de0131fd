/*
 * Supplies AllEpgTvProvidersRetrofitSpecification objects to Dagger through its Factory interface.
 * The factory is one shared instance, but each get() call builds a new specification with the
 * no-argument constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_tv_provider;

import dagger.internal.Factory;

public final class AllEpgTvProvidersRetrofitSpecification_Factory implements Factory<AllEpgTvProvidersRetrofitSpecification> {
  @Override
  public AllEpgTvProvidersRetrofitSpecification get() {
    return newInstance();
  }

  /**
   * Returns the holder's single instance, so every call yields the same factory object.
   */
  public static AllEpgTvProvidersRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllEpgTvProvidersRetrofitSpecification newInstance() {
    return new AllEpgTvProvidersRetrofitSpecification();
  }

  /**
   * The JVM initializes this nested class only when create() first reads INSTANCE, which makes the
   * singleton lazy and thread-safe.
   */
  public static final class InstanceHolder {
    static final AllEpgTvProvidersRetrofitSpecification_Factory INSTANCE = new AllEpgTvProvidersRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
