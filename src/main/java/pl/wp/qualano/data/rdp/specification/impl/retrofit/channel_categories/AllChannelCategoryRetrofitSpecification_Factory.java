/*
 * Gives Dagger one shared factory for AllChannelCategoryRetrofitSpecification; create() returns
 * that singleton and get() delegates to the static newInstance(), which callers may also use
 * directly without a factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_categories;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of {@link
 * AllChannelCategoryRetrofitSpecification}.
 */
public final class AllChannelCategoryRetrofitSpecification_Factory
        implements Factory<AllChannelCategoryRetrofitSpecification> {

  public static final class InstanceHolder {

    static final AllChannelCategoryRetrofitSpecification_Factory INSTANCE = new AllChannelCategoryRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static AllChannelCategoryRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllChannelCategoryRetrofitSpecification newInstance() {
    return new AllChannelCategoryRetrofitSpecification();
  }

  /**
   * Nothing is cached here: every get() call constructs a separate, new
   * AllChannelCategoryRetrofitSpecification object.
   */
  @Override
  public AllChannelCategoryRetrofitSpecification get() {
    return newInstance();
  }
}
