/*
 * Creates GalverexSeasonRetrofitRepository objects on demand for Dagger from a Retrofit factory
 * provider and a season mapper provider. Its only state is the two final provider fields, set once
 * at construction. get() reads them and delegates to newInstance for the actual constructor call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.galverex.model.GalverexSeason;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel;

/**
 * Each get() yields a new GalverexSeasonRetrofitRepository; the mapper comes in as BaseMapper from
 * GalverexSeasonModel to GalverexSeason, not as a concrete mapper class.
 */
public final class GalverexSeasonRetrofitRepository_Factory implements Factory<GalverexSeasonRetrofitRepository> {
  /**
   * Final and set only in the constructor, so one factory always pulls from the same provider.
   */
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<BaseMapper<GalverexSeasonModel, GalverexSeason>> mapperProvider;

  public GalverexSeasonRetrofitRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSeasonModel, GalverexSeason>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalverexSeasonRetrofitRepository get() {
    // Any exception from either provider's get() propagates unchanged, since nothing here catches
    // it.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }

  public static GalverexSeasonRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSeasonModel, GalverexSeason>> mapperProvider) {
    return new GalverexSeasonRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  /**
   * Argument order matches the repository constructor: the Retrofit factory first, then the
   * mapper.
   */
  public static GalverexSeasonRetrofitRepository newInstance(BaseRetrofitFactory factory,
      BaseMapper<GalverexSeasonModel, GalverexSeason> mapper) {
    return new GalverexSeasonRetrofitRepository(factory, mapper);
  }
}
