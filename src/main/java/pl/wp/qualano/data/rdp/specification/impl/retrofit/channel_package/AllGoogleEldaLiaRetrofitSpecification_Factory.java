/*
 * Supplies AllGoogleEldaLiaRetrofitSpecification instances through a single factory object that
 * holds no fields, so sharing it across threads and injection sites needs no coordination.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * AllGoogleEldaLiaRetrofitSpecification}.
 */
public final class AllGoogleEldaLiaRetrofitSpecification_Factory
        implements Factory<AllGoogleEldaLiaRetrofitSpecification> {

  public static final class InstanceHolder {

    static final AllGoogleEldaLiaRetrofitSpecification_Factory INSTANCE = new AllGoogleEldaLiaRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  /**
   * Returns the same holder-owned factory on every call; the JVM initializes the holder lazily on
   * first access.
   */
  public static AllGoogleEldaLiaRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllGoogleEldaLiaRetrofitSpecification newInstance() {
    return new AllGoogleEldaLiaRetrofitSpecification();
  }

  @Override
  public AllGoogleEldaLiaRetrofitSpecification get() {
    return newInstance();
  }
}
