/*
 * Assembles GalverexPlaylistRepository objects for Dagger out of a BaseRetrofitFactory and a
 * playlist mapper. The constructor and create() are equivalent ways to capture the two providers.
 * get() then reads both and routes them through newInstance, which callers can also invoke
 * directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.galverex.model.GalverexPlaylist;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.model.GalverexPlaylistModel;

/**
 * Builds a new GalverexPlaylistRepository per get() call; the mapper is injected as BaseMapper from
 * GalverexPlaylistModel to GalverexPlaylist, so the concrete mapper depends on the binding.
 */
public final class GalverexPlaylistRepository_Factory implements Factory<GalverexPlaylistRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Keyed by the generic BaseMapper type, so the repository never sees which mapper class is bound
   * behind it.
   */
  private final Provider<BaseMapper<GalverexPlaylistModel, GalverexPlaylist>> mapperProvider;

  public GalverexPlaylistRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexPlaylistModel, GalverexPlaylist>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalverexPlaylistRepository get() {
    // Providers are read left to right: the Retrofit factory first, the mapper second.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }

  public static GalverexPlaylistRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexPlaylistModel, GalverexPlaylist>> mapperProvider) {
    return new GalverexPlaylistRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  /**
   * Takes plain objects and skips Dagger altogether, which lets a caller build the repository with
   * hand-made dependencies.
   */
  public static GalverexPlaylistRepository newInstance(BaseRetrofitFactory factory,
      BaseMapper<GalverexPlaylistModel, GalverexPlaylist> mapper) {
    return new GalverexPlaylistRepository(factory, mapper);
  }
}
