/*
 * Builds AllMelsaLixDbFlowSpecification objects for injection: get() calls newInstance(), which
 * runs the no-argument constructor, so each request gets a fresh object while callers share the
 * single factory from create().
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel;

import dagger.internal.Factory;

/**
 * This class is responsible for creating instances of {@link AllMelsaLixDbFlowSpecification}.
 */
public final class AllMelsaLixDbFlowSpecification_Factory implements Factory<AllMelsaLixDbFlowSpecification> {
  @Override
  public AllMelsaLixDbFlowSpecification get() {
    return newInstance();
  }

  public static AllMelsaLixDbFlowSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllMelsaLixDbFlowSpecification newInstance() {
    return new AllMelsaLixDbFlowSpecification();
  }

  public static final class InstanceHolder {
    /**
     * Initialized lazily, through the holder class, the first time create() runs.
     */
    static final AllMelsaLixDbFlowSpecification_Factory INSTANCE = new AllMelsaLixDbFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
