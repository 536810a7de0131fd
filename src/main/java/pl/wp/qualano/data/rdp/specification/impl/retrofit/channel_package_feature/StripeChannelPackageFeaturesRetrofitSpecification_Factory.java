/*
 * Gives Dagger a field-less Factory for StripeChannelPackageFeaturesRetrofitSpecification: every
 * create() call returns the same InstanceHolder singleton, and every get() call constructs a
 * separate specification via newInstance().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * StripeChannelPackageFeaturesRetrofitSpecification}.
 */
public final class StripeChannelPackageFeaturesRetrofitSpecification_Factory
        implements Factory<StripeChannelPackageFeaturesRetrofitSpecification> {

  /**
   * Holder-class idiom: INSTANCE is built when this class is first initialized, which happens on
   * the first create() call, not when the outer factory loads.
   */
  public static final class InstanceHolder {

    static final StripeChannelPackageFeaturesRetrofitSpecification_Factory INSTANCE = new StripeChannelPackageFeaturesRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static StripeChannelPackageFeaturesRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StripeChannelPackageFeaturesRetrofitSpecification newInstance() {
    return new StripeChannelPackageFeaturesRetrofitSpecification();
  }

  @Override
  public StripeChannelPackageFeaturesRetrofitSpecification get() {
    return newInstance();
  }
}
