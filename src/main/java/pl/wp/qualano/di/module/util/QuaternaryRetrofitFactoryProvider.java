/*
 * Supplies a BaseRetrofitFactory from NetworkRetrofitModule.provideRetrofitQuaternary over an
 * OkHttpClient. The flow matches the other numbered Retrofit providers: the constructor stores the
 * module and the client provider, get() resolves the client, and the static method null-checks the
 * result.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class QuaternaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public QuaternaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // Resolves the client at call time, so the factory is built from whichever OkHttpClient
    // binding the graph supplies here.
    return provideQuaternaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory provideQuaternaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideRetrofitQuaternary(okHttpClient));
  }
}
