/*
 * Builds GalverexSeasonDetailRetrofitSpecification objects from a videoId and a season number.
 * create returns one shared factory, and get forwards to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season_detail;

public final class GalverexSeasonDetailRetrofitSpecification_Factory {
  public static GalverexSeasonDetailRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Both parameters are int, so callers must keep videoId first and season second. Nothing here
   * checks either value.
   */
  public static GalverexSeasonDetailRetrofitSpecification newInstance(int videoId, int season) {
    return new GalverexSeasonDetailRetrofitSpecification(videoId, season);
  }

  public GalverexSeasonDetailRetrofitSpecification get(int videoId, int season) {
    return newInstance(videoId, season);
  }

  public static final class InstanceHolder {
    static final GalverexSeasonDetailRetrofitSpecification_Factory INSTANCE = new GalverexSeasonDetailRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
