/*
 * Supplies a new RetrofitSimpleEpgRepository on each get() call, built from its only dependency, a
 * BaseRetrofitFactory. The provider is stored unresolved and asked for its value only inside
 * get(). newInstance() lets a caller that already holds the factory build a repository directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitSimpleEpgRepository_Factory implements Factory<RetrofitSimpleEpgRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitSimpleEpgRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitSimpleEpgRepository_Factory create(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitSimpleEpgRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitSimpleEpgRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitSimpleEpgRepository(retrofitFactory);
  }

  @Override
  public RetrofitSimpleEpgRepository get() {
    // The provider is called again on every get(), so any reuse of the retrofit factory depends on
    // how that provider is scoped.
    return newInstance(retrofitFactoryProvider.get());
  }
}
