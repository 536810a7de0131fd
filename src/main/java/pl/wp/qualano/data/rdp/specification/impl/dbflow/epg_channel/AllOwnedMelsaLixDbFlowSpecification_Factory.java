/*
 * Produces AllOwnedMelsaLixDbFlowSpecification objects on demand: get() and newInstance() both
 * construct a new object each time, and create() returns the one factory stored in InstanceHolder,
 * so callers never allocate the factory themselves.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel;

import dagger.internal.Factory;

/**
 * This class is responsible for creating instances of {@link AllOwnedMelsaLixDbFlowSpecification}.
 */
public final class AllOwnedMelsaLixDbFlowSpecification_Factory implements Factory<AllOwnedMelsaLixDbFlowSpecification> {
  @Override
  public AllOwnedMelsaLixDbFlowSpecification get() {
    return newInstance();
  }

  public static AllOwnedMelsaLixDbFlowSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllOwnedMelsaLixDbFlowSpecification newInstance() {
    return new AllOwnedMelsaLixDbFlowSpecification();
  }

  public static final class InstanceHolder {
    /**
     * Set once, when InstanceHolder is first initialized.
     */
    static final AllOwnedMelsaLixDbFlowSpecification_Factory INSTANCE = new AllOwnedMelsaLixDbFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
