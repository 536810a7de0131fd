/*
 * Supplies a BaseRetrofitFactory from NetworkRetrofitModule.providesNginxRetrofitSecondary over an
 * OkHttpClient. It follows the same flow as the Nginx primary provider: the constructor stores the
 * module and the client provider, get() resolves the client, and the static method null-checks the
 * factory.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class NginxSecondaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NginxSecondaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // The client is fetched fresh for each call, and the module builds from whichever OkHttpClient
    // the graph binds to this provider.
    return provideNginxSecondaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory provideNginxSecondaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.providesNginxRetrofitSecondary(okHttpClient));
  }
}
