/*
 * Provides ChannelForSlugDBFlowSpecificationFactory objects for injection: get() forwards to
 * newInstance(), so each call yields a distinct object, while this field-less factory itself is
 * shared through create().
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory;

import dagger.internal.Factory;

public final class ChannelForSlugDBFlowSpecificationFactory_Factory implements Factory<ChannelForSlugDBFlowSpecificationFactory> {
  @Override
  public ChannelForSlugDBFlowSpecificationFactory get() {
    return newInstance();
  }

  public static ChannelForSlugDBFlowSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelForSlugDBFlowSpecificationFactory newInstance() {
    return new ChannelForSlugDBFlowSpecificationFactory();
  }

  /**
   * The nested holder delays building INSTANCE until create() first reads it, and class
   * initialization makes that thread-safe.
   */
  public static final class InstanceHolder {
    static final ChannelForSlugDBFlowSpecificationFactory_Factory INSTANCE = new ChannelForSlugDBFlowSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
