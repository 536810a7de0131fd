/*
 * Supplies a BaseRetrofitFactory built by NetworkRetrofitModule.providesNginxRetrofitPrimary over
 * an OkHttpClient. get() pulls the client from its provider at call time and passes it, with the
 * stored module, to the static method, which null-checks the result.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class NginxPrimaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NginxPrimaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // The module method runs again on every get(), so sharing one factory depends on how this
    // binding is scoped. Which OkHttpClient variant arrives is decided by the graph wiring.
    return provideNginxPrimaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory provideNginxPrimaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.providesNginxRetrofitPrimary(okHttpClient));
  }
}
