package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class QuinaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  public static BaseRetrofitFactory provideQuinaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideRetrofitQuinary(okHttpClient));
  }
}
