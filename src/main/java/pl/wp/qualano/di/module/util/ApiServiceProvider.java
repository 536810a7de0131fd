/*
 * Supplies PostClient from ApiClientModule.provideFirstApiClient over the given OkHttpClient.
 * ApiClientProvider is the counterpart that uses the second client method, and null results throw
 * here too.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.core.PostClient;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class ApiServiceProvider implements Factory<PostClient> {
  public static PostClient provideApiService(ApiClientModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideFirstApiClient(okHttpClient));
  }
}
