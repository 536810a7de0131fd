/*
 * Adapts the argument-taking factory to the
 * EpgProgramForStationIdWithinTimestampDbFlowSpecification.Factory interface that callers inject.
 * create(stationId, timestamp) forwards to the held delegateFactory's get(), so every call yields
 * a new specification. The static methods wrap one new adapter in an InstanceFactory, whose
 * provider returns that same adapter each time.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory_Impl implements EpgProgramForStationIdWithinTimestampDbFlowSpecification.Factory {
  /**
   * Kept for the adapter's lifetime and reused by every create() call.
   */
  private final EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory delegateFactory;

  public EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory_Impl(EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EpgProgramForStationIdWithinTimestampDbFlowSpecification create(int stationId,
      long timestamp) {
    return delegateFactory.get(stationId, timestamp);
  }

  public static Provider<EpgProgramForStationIdWithinTimestampDbFlowSpecification.Factory> createFactoryProvider(
      EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory_Impl(delegateFactory));
  }

  /**
   * Same as createFactoryProvider, but typed as javax.inject.Provider.
   */
  public static javax.inject.Provider<EpgProgramForStationIdWithinTimestampDbFlowSpecification.Factory> create(
      EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory_Impl(delegateFactory));
  }
}
