package pl.wp.qualano.data.rdp.specification.impl.dbflow.count;

import dagger.internal.Factory;

/**
 * Every get() call builds a new AllOwnedMelsaLixDbFlowCountSpecification. This factory holds no
 * state, so one instance serves all callers.
 */
public final class AllOwnedMelsaLixDbFlowCountSpecification_Factory implements Factory<AllOwnedMelsaLixDbFlowCountSpecification> {
  @Override
  public AllOwnedMelsaLixDbFlowCountSpecification get() {
    return newInstance();
  }

  public static AllOwnedMelsaLixDbFlowCountSpecification_Factory create() {
    // Always returns the same instance, which the holder creates on first access.
    return InstanceHolder.INSTANCE;
  }

  public static AllOwnedMelsaLixDbFlowCountSpecification newInstance() {
    return new AllOwnedMelsaLixDbFlowCountSpecification();
  }

  public static final class InstanceHolder {
    static final AllOwnedMelsaLixDbFlowCountSpecification_Factory INSTANCE = new AllOwnedMelsaLixDbFlowCountSpecification_Factory();

    private InstanceHolder() {}
  }
}
