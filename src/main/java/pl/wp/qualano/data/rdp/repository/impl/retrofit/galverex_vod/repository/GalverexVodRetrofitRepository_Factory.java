/*
 * Dagger Factory for GalverexVodRetrofitRepository, wired like the section repository factory: a
 * BaseRetrofitFactory plus a BaseMapper, here from GalverexVodModel to GalverexVod. The
 * constructor and create() only store the providers. get() resolves both and passes them to
 * newInstance, which is the only place that calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.vod.GalverexVod;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel;

/**
 * Builds GalverexVodRetrofitRepository from the shared retrofit factory and a generic model-to-entity
 * mapper.
 */
public final class GalverexVodRetrofitRepository_Factory
    implements Factory<GalverexVodRetrofitRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Has the same BaseMapper type that the list mapper factory takes, so one binding of the item
   * mapper can satisfy both.
   */
  private final Provider<BaseMapper<GalverexVodModel, GalverexVod>>
      galverexVodModelToGalverexVodMapperProvider;

  public GalverexVodRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexVodModel, GalverexVod>> galverexVodModelToGalverexVodMapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.galverexVodModelToGalverexVodMapperProvider = galverexVodModelToGalverexVodMapperProvider;
  }

  @Override
  public GalverexVodRetrofitRepository get() {
    // The retrofit factory is resolved before the mapper. Both are fetched on every call, so a new
    // repository is built each time.
    return newInstance(
        retrofitFactoryProvider.get(), galverexVodModelToGalverexVodMapperProvider.get());
  }

  public static GalverexVodRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexVodModel, GalverexVod>> galverexVodModelToGalverexVodMapperProvider) {
    return new GalverexVodRetrofitRepository_Factory(
        retrofitFactoryProvider, galverexVodModelToGalverexVodMapperProvider);
  }

  /**
   * Direct construction path that bypasses the providers; nulls are not checked here and reach the
   * repository constructor unchanged.
   */
  public static GalverexVodRetrofitRepository newInstance(
      BaseRetrofitFactory retrofitFactory,
      BaseMapper<GalverexVodModel, GalverexVod> galverexVodModelToGalverexVodMapper) {
    return new GalverexVodRetrofitRepository(retrofitFactory, galverexVodModelToGalverexVodMapper);
  }
}
