/*
 * Supplies the per-VOD mapper, which needs two collaborators: a StringToGalverexVodTypeMapper and
 * a GalverexDisplayScheduleToDisplaySchedulesMapper. Both arrive as providers and are resolved
 * together on each get(), the type mapper first and then the schedule mapper. newInstance then
 * passes them to the mapper's constructor in that same order and returns a new mapper each time.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper;

/**
 * Builds GalverexVodModelToGalverexVodMapper from the type mapper and the display schedule mapper.
 */
public final class GalverexVodModelToGalverexVodMapper_Factory
    implements Factory<GalverexVodModelToGalverexVodMapper> {
  /**
   * In the constructor, create() and newInstance the order is always the type mapper first and the
   * schedule mapper second. Because the two types differ, swapping them would not compile.
   */
  private final Provider<StringToGalverexVodTypeMapper> vodTypeMapperProvider;

  private final Provider<GalverexDisplayScheduleToDisplaySchedulesMapper>
      displayScheduleMapperProvider;

  public GalverexVodModelToGalverexVodMapper_Factory(
      Provider<StringToGalverexVodTypeMapper> vodTypeMapperProvider,
      Provider<GalverexDisplayScheduleToDisplaySchedulesMapper> displayScheduleMapperProvider) {
    this.vodTypeMapperProvider = vodTypeMapperProvider;
    this.displayScheduleMapperProvider = displayScheduleMapperProvider;
  }

  @Override
  public GalverexVodModelToGalverexVodMapper get() {
    // Both providers are called on every get(), so if a provider builds new objects, each mapper
    // gets its own fresh collaborators.
    return newInstance(vodTypeMapperProvider.get(), displayScheduleMapperProvider.get());
  }

  public static GalverexVodModelToGalverexVodMapper_Factory create(
      Provider<StringToGalverexVodTypeMapper> vodTypeMapperProvider,
      Provider<GalverexDisplayScheduleToDisplaySchedulesMapper> displayScheduleMapperProvider) {
    return new GalverexVodModelToGalverexVodMapper_Factory(
        vodTypeMapperProvider, displayScheduleMapperProvider);
  }

  public static GalverexVodModelToGalverexVodMapper newInstance(
      StringToGalverexVodTypeMapper vodTypeMapper,
      GalverexDisplayScheduleToDisplaySchedulesMapper displayScheduleMapper) {
    return new GalverexVodModelToGalverexVodMapper(vodTypeMapper, displayScheduleMapper);
  }
}
