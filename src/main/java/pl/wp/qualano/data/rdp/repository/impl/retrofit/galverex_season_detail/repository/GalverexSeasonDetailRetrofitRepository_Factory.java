/*
 * Gives Dagger a way to build GalverexSeasonDetailRetrofitRepository objects from a
 * BaseRetrofitFactory and a season-detail mapper. The factory holds only the two providers.
 * Control goes from get() to each provider, then through newInstance to the repository
 * constructor, and no result is stored between calls.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.galverex.model.GalverexSeasonDetail;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model.GalverexSeasonDetailModel;

/**
 * Creates a new GalverexSeasonDetailRetrofitRepository on each get() call; its mapper is any
 * BaseMapper binding from GalverexSeasonDetailModel to GalverexSeasonDetail, and GalverexSeasonDetail comes
 * from the galverex package.
 */
public final class GalverexSeasonDetailRetrofitRepository_Factory implements Factory<GalverexSeasonDetailRetrofitRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Dagger resolves this by the full BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>
   * type, so a binding for that exact pair has to exist.
   */
  private final Provider<BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>> mapperProvider;

  public GalverexSeasonDetailRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalverexSeasonDetailRetrofitRepository get() {
    // Two calls yield two distinct repositories, even when both providers return the same objects.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }

  /**
   * A static entry point that does the same as the public constructor; providers are not invoked
   * here.
   */
  public static GalverexSeasonDetailRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>> mapperProvider) {
    return new GalverexSeasonDetailRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  /**
   * Builds the repository straight from the given objects without consulting any provider, in the
   * constructor's order of Retrofit factory then mapper.
   */
  public static GalverexSeasonDetailRetrofitRepository newInstance(BaseRetrofitFactory factory,
      BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail> mapper) {
    return new GalverexSeasonDetailRetrofitRepository(factory, mapper);
  }
}
