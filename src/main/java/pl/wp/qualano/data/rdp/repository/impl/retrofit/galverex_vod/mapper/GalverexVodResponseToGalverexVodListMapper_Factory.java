/*
 * Dagger Factory for GalverexVodResponseToGalverexVodListMapper. Its only dependency is a
 * single-item BaseMapper from GalverexVodModel to GalverexVod. That mapper is supplied through a
 * provider and fetched again on each get(). newInstance then constructs a new list mapper around
 * it.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.vod.GalverexVod;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel;

public final class GalverexVodResponseToGalverexVodListMapper_Factory
    implements Factory<GalverexVodResponseToGalverexVodListMapper> {
  /**
   * Declared as the BaseMapper interface, so the binding decides which concrete item mapper is
   * used, not this class.
   */
  private final Provider<BaseMapper<GalverexVodModel, GalverexVod>> vodModelToGalverexVodMapperProvider;

  public GalverexVodResponseToGalverexVodListMapper_Factory(
      Provider<BaseMapper<GalverexVodModel, GalverexVod>> vodModelToGalverexVodMapperProvider) {
    this.vodModelToGalverexVodMapperProvider = vodModelToGalverexVodMapperProvider;
  }

  @Override
  public GalverexVodResponseToGalverexVodListMapper get() {
    // Nothing is cached, so two get() calls return two distinct list mappers.
    return newInstance(vodModelToGalverexVodMapperProvider.get());
  }

  public static GalverexVodResponseToGalverexVodListMapper_Factory create(
      Provider<BaseMapper<GalverexVodModel, GalverexVod>> vodModelToGalverexVodMapperProvider) {
    return new GalverexVodResponseToGalverexVodListMapper_Factory(vodModelToGalverexVodMapperProvider);
  }

  public static GalverexVodResponseToGalverexVodListMapper newInstance(
      BaseMapper<GalverexVodModel, GalverexVod> vodModelToGalverexVodMapper) {
    return new GalverexVodResponseToGalverexVodListMapper(vodModelToGalverexVodMapper);
  }
}
