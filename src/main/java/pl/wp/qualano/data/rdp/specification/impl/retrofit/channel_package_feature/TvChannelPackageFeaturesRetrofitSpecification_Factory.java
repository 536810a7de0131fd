/*
 * Supplies TvChannelPackageFeaturesRetrofitSpecification objects through one shared, stateless
 * Factory; callers obtain the factory with create() and a fresh specification with get() or the
 * static newInstance().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * TvChannelPackageFeaturesRetrofitSpecification}.
 */
public final class TvChannelPackageFeaturesRetrofitSpecification_Factory
        implements Factory<TvChannelPackageFeaturesRetrofitSpecification> {

  public static final class InstanceHolder {

    static final TvChannelPackageFeaturesRetrofitSpecification_Factory INSTANCE = new TvChannelPackageFeaturesRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static TvChannelPackageFeaturesRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TvChannelPackageFeaturesRetrofitSpecification newInstance() {
    return new TvChannelPackageFeaturesRetrofitSpecification();
  }

  /**
   * Returns a new object each time, so callers that need one shared specification must keep their
   * own reference.
   */
  @Override
  public TvChannelPackageFeaturesRetrofitSpecification get() {
    return newInstance();
  }
}
