/*
 * Builds a new single-VOD specification on each call from an id and a GalverexVod.Type. create()
 * returns one lazily initialized shared factory, and get() forwards both arguments to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod;

import pl.wp.qualano.data.entity.vod.GalverexVod;

public final class GalverexVodRetrofitSpecification_Factory {
  public static GalverexVodRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexVodRetrofitSpecification newInstance(int id, GalverexVod.Type type) {
    return new GalverexVodRetrofitSpecification(id, type);
  }

  public GalverexVodRetrofitSpecification get(int id, GalverexVod.Type type) {
    return newInstance(id, type);
  }

  /**
   * The holder class puts off creating INSTANCE until create() first reads it.
   */
  public static final class InstanceHolder {
    static final GalverexVodRetrofitSpecification_Factory INSTANCE = new GalverexVodRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
