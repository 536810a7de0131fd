package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

/**
 * Quaternary BaseRetrofitFactory binding; the method name is the only thing that sets it apart.
 */
public final class QuaternaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  public static BaseRetrofitFactory provideQuaternaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    // Fails fast if the module yields null.
    return checkNotNullFromProvides(instance.provideRetrofitQuaternary(okHttpClient));
  }
}
