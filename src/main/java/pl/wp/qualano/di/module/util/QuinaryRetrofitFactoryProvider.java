/*
 * Supplies a BaseRetrofitFactory from NetworkRetrofitModule.provideRetrofitQuinary over an
 * OkHttpClient. get() fetches the client from its provider and forwards it, with the stored
 * module, to the static method, whose null check rejects a missing factory.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class QuinaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public QuinaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // Each get() fetches the client again and invokes the module method again; only the binding's
    // scope makes results shared.
    return provideQuinaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory provideQuinaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideRetrofitQuinary(okHttpClient));
  }
}
