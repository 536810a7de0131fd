/*
 * Supplies AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification objects to
 * Dagger: callers obtain this factory through create(), then get() forwards to newInstance(),
 * which calls the no-argument constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.count;

import dagger.internal.Factory;

/**
 * Every get() call creates a new
 * AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification, so no
 * specification is shared between injection points. Only this factory is a singleton.
 */
public final class AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification_Factory implements Factory<AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification> {
  @Override
  public AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification get(
      ) {
    return newInstance();
  }

  public static AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so it can be called without first obtaining the factory, and get() uses it too, so
   * both paths build objects the same way.
   */
  public static AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification newInstance(
      ) {
    return new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification();
  }

  public static final class InstanceHolder {
    /**
     * Created lazily when create() first reads it, and JVM class initialization guarantees a
     * single instance across threads.
     */
    static final AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification_Factory INSTANCE = new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification_Factory();

    private InstanceHolder() {}
  }
}
