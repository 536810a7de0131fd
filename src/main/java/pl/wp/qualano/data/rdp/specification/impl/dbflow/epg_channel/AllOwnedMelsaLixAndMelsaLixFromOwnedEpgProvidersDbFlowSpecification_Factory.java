/*
 * Provides AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification objects via
 * Dagger's Factory interface, where get() delegates to the static newInstance() and adds nothing
 * else. The factory has no fields, so sharing it across callers cannot carry state between the
 * objects it builds.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel;

import dagger.internal.Factory;

/**
 * Every get() call creates a new
 * AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification. Only this factory
 * itself is shared, as a singleton held in InstanceHolder.
 */
public final class AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification_Factory implements Factory<AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification> {
  @Override
  public AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification get(
      ) {
    return newInstance();
  }

  /**
   * Returns the same object on every call, so no new factory is allocated.
   */
  public static AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification newInstance(
      ) {
    return new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification();
  }

  public static final class InstanceHolder {
    /**
     * Initialized only on first access to InstanceHolder.
     */
    static final AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification_Factory INSTANCE = new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
