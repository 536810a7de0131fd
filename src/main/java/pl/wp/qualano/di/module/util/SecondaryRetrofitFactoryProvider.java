/*
 * Supplies a BaseRetrofitFactory from NetworkRetrofitModule.providesRetrofitSecondary over an
 * OkHttpClient. The constructor keeps the module and the client provider, get() resolves the
 * client, and the static method calls the module and null-checks the factory.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class SecondaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SecondaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // The OkHttpClient is pulled fresh for each call, so which client variant backs the factory is
    // set by the graph wiring, not by this class.
    return provideSecondaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory provideSecondaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.providesRetrofitSecondary(okHttpClient));
  }
}
