/*
 * Builds a new all-VOD specification on each call from page and limit. create() returns one shared
 * factory, and get() forwards to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod;

public final class GalverexAllVodRetrofitSpecification_Factory {
  public static GalverexAllVodRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * limit is a boxed Integer, so it is passed through as it is, including null.
   */
  public static GalverexAllVodRetrofitSpecification newInstance(int page, Integer limit) {
    return new GalverexAllVodRetrofitSpecification(page, limit);
  }

  public GalverexAllVodRetrofitSpecification get(int page, Integer limit) {
    return newInstance(page, limit);
  }

  public static final class InstanceHolder {
    static final GalverexAllVodRetrofitSpecification_Factory INSTANCE = new GalverexAllVodRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
