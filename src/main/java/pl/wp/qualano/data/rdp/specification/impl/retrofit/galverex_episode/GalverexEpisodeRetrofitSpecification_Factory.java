/*
 * Builds GalverexEpisodeRetrofitSpecification objects from a page number and a page size. create
 * returns one shared factory, and get forwards to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_episode;

public final class GalverexEpisodeRetrofitSpecification_Factory {
  public static GalverexEpisodeRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexEpisodeRetrofitSpecification newInstance(int page, int pageSize) {
    return new GalverexEpisodeRetrofitSpecification(page, pageSize);
  }

  public GalverexEpisodeRetrofitSpecification get(int page, int pageSize) {
    return newInstance(page, pageSize);
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE the first time this class is used, so create needs
   * no locking.
   */
  public static final class InstanceHolder {
    static final GalverexEpisodeRetrofitSpecification_Factory INSTANCE = new GalverexEpisodeRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
