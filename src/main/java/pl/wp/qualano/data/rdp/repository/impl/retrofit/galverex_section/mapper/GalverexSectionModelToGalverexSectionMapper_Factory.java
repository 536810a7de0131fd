/*
 * Dagger Factory for the section mapper. Its single dependency is the concrete
 * GalverexVodModelToGalverexVodMapper, not the BaseMapper interface, so the binding for that exact
 * class is what gets injected. The constructor and create() only store the provider, and nothing
 * is resolved until get() is called.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper;

/**
 * Supplies a new GalverexSectionModelToGalverexSectionMapper per get(), wiring in the per-VOD mapper it
 * delegates to.
 */
public final class GalverexSectionModelToGalverexSectionMapper_Factory
    implements Factory<GalverexSectionModelToGalverexSectionMapper> {
  private final Provider<GalverexVodModelToGalverexVodMapper> galverexVodModelToGalverexVodMapperProvider;

  public GalverexSectionModelToGalverexSectionMapper_Factory(
      Provider<GalverexVodModelToGalverexVodMapper> galverexVodModelToGalverexVodMapperProvider) {
    this.galverexVodModelToGalverexVodMapperProvider = galverexVodModelToGalverexVodMapperProvider;
  }

  @Override
  public GalverexSectionModelToGalverexSectionMapper get() {
    // Builds a fresh section mapper on each call, passing in whatever VOD mapper the provider
    // returns at that moment.
    return newInstance(galverexVodModelToGalverexVodMapperProvider.get());
  }

  public static GalverexSectionModelToGalverexSectionMapper_Factory create(
      Provider<GalverexVodModelToGalverexVodMapper> galverexVodModelToGalverexVodMapperProvider) {
    return new GalverexSectionModelToGalverexSectionMapper_Factory(
        galverexVodModelToGalverexVodMapperProvider);
  }

  /**
   * Static path for callers that already hold a VOD mapper; it bypasses the provider entirely.
   */
  public static GalverexSectionModelToGalverexSectionMapper newInstance(
      GalverexVodModelToGalverexVodMapper galverexVodModelToGalverexVodMapper) {
    return new GalverexSectionModelToGalverexSectionMapper(galverexVodModelToGalverexVodMapper);
  }
}
