/*
 * Creates one new close-video-session specification for each session id. create() hands out a
 * single shared factory, and get() just forwards to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_stop_videosesion;

public final class GalverexCloseVideoSessionRetrofitSpecification_Factory {
  public static GalverexCloseVideoSessionRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexCloseVideoSessionRetrofitSpecification newInstance(String sessionId) {
    return new GalverexCloseVideoSessionRetrofitSpecification(sessionId);
  }

  public GalverexCloseVideoSessionRetrofitSpecification get(String sessionId) {
    return newInstance(sessionId);
  }

  /**
   * Holder class: the JVM initializes INSTANCE once, when create() first reads it, with no
   * explicit locking.
   */
  public static final class InstanceHolder {
    static final GalverexCloseVideoSessionRetrofitSpecification_Factory INSTANCE = new GalverexCloseVideoSessionRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
