/*
 * Supplies an OkHttpClient from OkHttpClientModule.provideLoggingClient with no inputs besides the
 * module. It passes none of the cache, cookie jar or interceptors that the other client providers
 * forward, and a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpClientMinimalProvider implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  public OkHttpClientMinimalProvider(OkHttpClientModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideMinimalOkHttpClient(module);
  }

  public static OkHttpClient provideMinimalOkHttpClient(OkHttpClientModule instance) {
    return checkNotNullFromProvides(instance.provideLoggingClient());
  }
}
