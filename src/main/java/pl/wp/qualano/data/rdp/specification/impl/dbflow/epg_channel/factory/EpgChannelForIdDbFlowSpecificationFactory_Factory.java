/*
 * Supplies EpgChannelForIdDbFlowSpecificationFactory objects to Dagger: get() hands off to
 * newInstance() for a fresh object on each call, and create() returns the lone instance of this
 * field-less factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.factory;

import dagger.internal.Factory;

public final class EpgChannelForIdDbFlowSpecificationFactory_Factory implements Factory<EpgChannelForIdDbFlowSpecificationFactory> {
  @Override
  public EpgChannelForIdDbFlowSpecificationFactory get() {
    return newInstance();
  }

  public static EpgChannelForIdDbFlowSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EpgChannelForIdDbFlowSpecificationFactory newInstance() {
    return new EpgChannelForIdDbFlowSpecificationFactory();
  }

  public static final class InstanceHolder {
    /**
     * Built lazily on the first create() call, once per class loader.
     */
    static final EpgChannelForIdDbFlowSpecificationFactory_Factory INSTANCE = new EpgChannelForIdDbFlowSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
