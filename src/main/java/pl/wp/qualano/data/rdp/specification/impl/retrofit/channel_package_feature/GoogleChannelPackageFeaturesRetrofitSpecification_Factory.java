/*
 * Supplies GoogleChannelPackageFeaturesRetrofitSpecification to Dagger through a Factory with no
 * fields; create() returns one lazily built shared instance from InstanceHolder and get() returns
 * a new specification per call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * GoogleChannelPackageFeaturesRetrofitSpecification}.
 */
public final class GoogleChannelPackageFeaturesRetrofitSpecification_Factory
        implements Factory<GoogleChannelPackageFeaturesRetrofitSpecification> {

  public static final class InstanceHolder {

    static final GoogleChannelPackageFeaturesRetrofitSpecification_Factory INSTANCE = new GoogleChannelPackageFeaturesRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static GoogleChannelPackageFeaturesRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Usable without the factory object; get() calls this, so both paths construct specifications
   * the same way.
   */
  public static GoogleChannelPackageFeaturesRetrofitSpecification newInstance() {
    return new GoogleChannelPackageFeaturesRetrofitSpecification();
  }

  @Override
  public GoogleChannelPackageFeaturesRetrofitSpecification get() {
    return newInstance();
  }
}
