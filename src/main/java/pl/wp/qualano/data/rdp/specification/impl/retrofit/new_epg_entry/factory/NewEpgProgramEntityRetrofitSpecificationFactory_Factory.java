/*
 * Supplies NewEpgProgramEntityRetrofitSpecificationFactory objects to Dagger. No dependencies are
 * injected, so create() returns one shared factory, while get() and newInstance build a new object
 * on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry.factory;

import dagger.internal.Factory;

public final class NewEpgProgramEntityRetrofitSpecificationFactory_Factory implements Factory<NewEpgProgramEntityRetrofitSpecificationFactory> {
  @Override
  public NewEpgProgramEntityRetrofitSpecificationFactory get() {
    return newInstance();
  }

  public static NewEpgProgramEntityRetrofitSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewEpgProgramEntityRetrofitSpecificationFactory newInstance() {
    return new NewEpgProgramEntityRetrofitSpecificationFactory();
  }

  /**
   * The holder defers building INSTANCE until create() first accesses it, and the JVM makes that
   * initialization thread-safe.
   */
  public static final class InstanceHolder {
    static final NewEpgProgramEntityRetrofitSpecificationFactory_Factory INSTANCE = new NewEpgProgramEntityRetrofitSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
