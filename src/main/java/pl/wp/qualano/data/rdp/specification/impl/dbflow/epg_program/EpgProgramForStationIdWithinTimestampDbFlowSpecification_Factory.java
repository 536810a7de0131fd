/*
 * Builds EpgProgramForStationIdWithinTimestampDbFlowSpecification objects from a station id and a
 * timestamp given on each call. It implements no Factory interface because its get() takes
 * arguments, and the _Factory_Impl class wraps it for injection.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program;

/**
 * This class is responsible for creating instances of {@link
 * EpgProgramForStationIdWithinTimestampDbFlowSpecification}.
 */
public final class EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory {
  /**
   * Values pass through unchanged: get(7, 1000L) builds a specification with stationId 7 and
   * timestamp 1000, and no range check happens here.
   */
  public EpgProgramForStationIdWithinTimestampDbFlowSpecification get(int stationId,
      long timestamp) {
    return newInstance(stationId, timestamp);
  }

  public static EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EpgProgramForStationIdWithinTimestampDbFlowSpecification newInstance(int stationId,
      long timestamp) {
    return new EpgProgramForStationIdWithinTimestampDbFlowSpecification(stationId, timestamp);
  }

  public static final class InstanceHolder {
    static final EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory INSTANCE = new EpgProgramForStationIdWithinTimestampDbFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
