/*
 * Assembles a FavoriteChannelsRetrofitRepository from two injected parts, a BaseRetrofitFactory
 * and a FavoriteChannelsResultMapper, each reached through its own Provider. get() resolves both
 * and passes them to newInstance() in constructor order, factory first and mapper second.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class FavoriteChannelsRetrofitRepository_Factory implements Factory<FavoriteChannelsRetrofitRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * This provider is also resolved on each get(), so whether repositories share one mapper depends
   * on what this provider returns.
   */
  private final Provider<FavoriteChannelsResultMapper> mapperProvider;

  public FavoriteChannelsRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<FavoriteChannelsResultMapper> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static FavoriteChannelsRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<FavoriteChannelsResultMapper> mapperProvider) {
    return new FavoriteChannelsRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static FavoriteChannelsRetrofitRepository newInstance(BaseRetrofitFactory retrofitFactory,
      FavoriteChannelsResultMapper mapper) {
    return new FavoriteChannelsRetrofitRepository(retrofitFactory, mapper);
  }

  @Override
  public FavoriteChannelsRetrofitRepository get() {
    // The argument order must match newInstance(retrofitFactory, mapper), and both providers are
    // queried afresh on every call.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
