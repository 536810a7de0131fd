/*
 * Builds NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification objects from a remote
 * channel id and a long timestamp; get forwards to the static newInstance, which calls the
 * constructor, and create returns the one factory kept in the nested holder.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program;

public final class NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory {
  public static NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No checks happen here; both values reach the constructor as given.
   */
  public static NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification newInstance(
      int epgChannelRemoteId, long timestamp) {
    return new NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification(epgChannelRemoteId, timestamp);
  }

  public NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification get(int epgChannelRemoteId,
      long timestamp) {
    return newInstance(epgChannelRemoteId, timestamp);
  }

  public static final class InstanceHolder {
    static final NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory INSTANCE = new NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
