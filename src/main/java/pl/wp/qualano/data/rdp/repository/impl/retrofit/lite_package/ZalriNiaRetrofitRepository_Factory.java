/*
 * Wires a ZalriNiaRetrofitRepository from a BaseRetrofitFactory and a ZalriNiaResultMapper, each
 * held behind a Provider. Nothing is resolved when the factory is built; get() queries both
 * providers and hands the results to newInstance(), which calls the repository constructor in the
 * same parameter order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class ZalriNiaRetrofitRepository_Factory implements Factory<ZalriNiaRetrofitRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<ZalriNiaResultMapper> mapperProvider;

  public ZalriNiaRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<ZalriNiaResultMapper> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ZalriNiaRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<ZalriNiaResultMapper> mapperProvider) {
    return new ZalriNiaRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static ZalriNiaRetrofitRepository newInstance(BaseRetrofitFactory retrofitFactory,
      ZalriNiaResultMapper mapper) {
    return new ZalriNiaRetrofitRepository(retrofitFactory, mapper);
  }

  @Override
  public ZalriNiaRetrofitRepository get() {
    // Both providers are read on every call, so two get() calls yield two repositories, and
    // whether their mappers are shared depends on the mapper provider.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
