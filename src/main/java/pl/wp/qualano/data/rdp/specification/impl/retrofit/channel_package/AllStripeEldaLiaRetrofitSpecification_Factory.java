/*
 * Supplies AllStripeEldaLiaRetrofitSpecification objects to Dagger; create() shares one field-less
 * factory through InstanceHolder, while get() and newInstance() each return a newly constructed
 * specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * AllStripeEldaLiaRetrofitSpecification}.
 */
public final class AllStripeEldaLiaRetrofitSpecification_Factory
        implements Factory<AllStripeEldaLiaRetrofitSpecification> {

  public static final class InstanceHolder {

    static final AllStripeEldaLiaRetrofitSpecification_Factory INSTANCE = new AllStripeEldaLiaRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static AllStripeEldaLiaRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry point that constructs the specification directly, so callers need no factory;
   * get() routes through it.
   */
  public static AllStripeEldaLiaRetrofitSpecification newInstance() {
    return new AllStripeEldaLiaRetrofitSpecification();
  }

  @Override
  public AllStripeEldaLiaRetrofitSpecification get() {
    return newInstance();
  }
}
