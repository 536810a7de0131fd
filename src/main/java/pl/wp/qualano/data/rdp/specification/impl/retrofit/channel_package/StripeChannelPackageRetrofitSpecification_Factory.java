/*
 * Creates StripeChannelPackageRetrofitSpecification objects for a given int id; the factory keeps
 * no state, so create() returns one shared instance and every get(id) builds a new specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

/**
 * Creates instances of {@link StripeChannelPackageRetrofitSpecification} for a given id.
 */
public final class StripeChannelPackageRetrofitSpecification_Factory {
  public static final class InstanceHolder {
    static final StripeChannelPackageRetrofitSpecification_Factory INSTANCE = new StripeChannelPackageRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static StripeChannelPackageRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Passes the id to the constructor unchanged; no range check happens here.
   */
  public static StripeChannelPackageRetrofitSpecification newInstance(int id) {
    return new StripeChannelPackageRetrofitSpecification(id);
  }

  public StripeChannelPackageRetrofitSpecification get(int id) {
    return newInstance(id);
  }
}
