/*
 * Dagger factory for RetrofitEpgTvProviderRepository with a single BaseRetrofitFactory dependency,
 * which is resolved lazily through a Provider rather than when the factory is built.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitEpgTvProviderRepository_Factory implements Factory<RetrofitEpgTvProviderRepository> {
  /**
   * It is held as a Provider, not a value, so the dependency is resolved only when get() runs and
   * can differ between calls if the provider returns new objects.
   */
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitEpgTvProviderRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitEpgTvProviderRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitEpgTvProviderRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitEpgTvProviderRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitEpgTvProviderRepository(retrofitFactory);
  }

  @Override
  public RetrofitEpgTvProviderRepository get() {
    return newInstance(retrofitFactoryProvider.get());
  }
}
