/*
 * Supplies a BaseRetrofitFactory from NetworkRetrofitModule.providesRetrofitPrimary over an
 * OkHttpClient. get() resolves the client through the stored provider and passes it with the
 * module to the static method, which throws NullPointerException if the module returns null.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class PrimaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  private final NetworkRetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PrimaryRetrofitFactoryProvider(NetworkRetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // The client is requested on every call, and the module method runs each time; reuse of one
    // factory depends on scoping.
    return providePrimaryRetrofitFactory(module, okHttpClientProvider.get());
  }

  public static BaseRetrofitFactory providePrimaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.providesRetrofitPrimary(okHttpClient));
  }
}
