/*
 * Supplies UrlPinger by calling ApiClientModule.provideSecondApiClient with the given
 * OkHttpClient. A null result throws instead of being injected.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.core.UrlPinger;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class ApiClientProvider implements Factory<UrlPinger> {
  public static UrlPinger provideApiClient(ApiClientModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideSecondApiClient(okHttpClient));
  }
}
