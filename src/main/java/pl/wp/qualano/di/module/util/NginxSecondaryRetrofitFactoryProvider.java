package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

/**
 * Nginx secondary BaseRetrofitFactory binding; it reuses the same OkHttpClient input as its
 * siblings.
 */
public final class NginxSecondaryRetrofitFactoryProvider implements Factory<BaseRetrofitFactory> {
  public static BaseRetrofitFactory provideNginxSecondaryRetrofitFactory(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    // Null from provideNginxRetrofitSecondary throws during injection.
    return checkNotNullFromProvides(instance.provideNginxRetrofitSecondary(okHttpClient));
  }
}
