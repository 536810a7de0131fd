/*
 * Stateless Factory for StringToGalverexVodTypeMapper. create() hands out one lazily initialized
 * factory object through InstanceHolder, while get() and newInstance() each construct a new mapper
 * with no arguments.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type;

import dagger.internal.Factory;

public final class StringToGalverexVodTypeMapper_Factory
    implements Factory<StringToGalverexVodTypeMapper> {
  @Override
  public StringToGalverexVodTypeMapper get() {
    return newInstance();
  }

  public static StringToGalverexVodTypeMapper_Factory create() {
    // Repeated calls return the identical factory, never a new one.
    return InstanceHolder.INSTANCE;
  }

  public static StringToGalverexVodTypeMapper newInstance() {
    return new StringToGalverexVodTypeMapper();
  }

  public static final class InstanceHolder {
    static final StringToGalverexVodTypeMapper_Factory INSTANCE = new StringToGalverexVodTypeMapper_Factory();

    private InstanceHolder() {}
  }
}
