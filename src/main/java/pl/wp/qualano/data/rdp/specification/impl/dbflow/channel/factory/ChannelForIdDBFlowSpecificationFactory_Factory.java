/*
 * Supplies ChannelForIdDBFlowSpecificationFactory objects through Dagger's Factory interface:
 * get() and newInstance() both build a new object on each call, and create() returns one shared
 * instance of this factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory;

import dagger.internal.Factory;

public final class ChannelForIdDBFlowSpecificationFactory_Factory implements Factory<ChannelForIdDBFlowSpecificationFactory> {
  @Override
  public ChannelForIdDBFlowSpecificationFactory get() {
    return newInstance();
  }

  public static ChannelForIdDBFlowSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelForIdDBFlowSpecificationFactory newInstance() {
    return new ChannelForIdDBFlowSpecificationFactory();
  }

  public static final class InstanceHolder {
    /**
     * Built by the JVM when InstanceHolder is first touched, which create() does.
     */
    static final ChannelForIdDBFlowSpecificationFactory_Factory INSTANCE = new ChannelForIdDBFlowSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
