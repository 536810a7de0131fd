/*
 * Builds GalverexSeasonRetrofitSpecification objects from an episode number. create returns one
 * shared factory, and get forwards to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season;

public final class GalverexSeasonRetrofitSpecification_Factory {
  public static GalverexSeasonRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The int goes to the constructor unchecked, so zero or negative values pass through here.
   */
  public static GalverexSeasonRetrofitSpecification newInstance(int episodeNumber) {
    return new GalverexSeasonRetrofitSpecification(episodeNumber);
  }

  public GalverexSeasonRetrofitSpecification get(int episodeNumber) {
    return newInstance(episodeNumber);
  }

  public static final class InstanceHolder {
    static final GalverexSeasonRetrofitSpecification_Factory INSTANCE = new GalverexSeasonRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
