/*
 * Creates AllFreeChannelsDbFlowCountSpecification objects for Dagger: the factory has no fields,
 * so get() just delegates to newInstance() for a new object, and create() returns the one factory
 * instance.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.count;

import dagger.internal.Factory;

public final class AllFreeChannelsDbFlowCountSpecification_Factory implements Factory<AllFreeChannelsDbFlowCountSpecification> {
  @Override
  public AllFreeChannelsDbFlowCountSpecification get() {
    return newInstance();
  }

  public static AllFreeChannelsDbFlowCountSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllFreeChannelsDbFlowCountSpecification newInstance() {
    return new AllFreeChannelsDbFlowCountSpecification();
  }

  public static final class InstanceHolder {
    /**
     * Initialized once, on first access from create().
     */
    static final AllFreeChannelsDbFlowCountSpecification_Factory INSTANCE = new AllFreeChannelsDbFlowCountSpecification_Factory();

    private InstanceHolder() {}
  }
}
