/*
 * Builds the OkHttpClient returned by OkHttpClientModule.provideAnonymousClient from an HTTP
 * Cache, the persistent cookie jar, the ExoPlayer user-agent interceptor and a PlatformDetector.
 * The constructor stores the module and four providers. get() resolves each provider in field
 * order and hands the results to the static method, which null-checks the client. Unlike
 * OkHttpClientProvider, it takes no ConsentsCookieInterceptor.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import app.core.PlatformDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;

public final class OkHttpClientBasicProvider implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  private final Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider;

  private final Provider<PlatformDetector> platformDetectorProvider;

  public OkHttpClientBasicProvider(OkHttpClientModule module, Provider<Cache> cacheProvider,
      Provider<ClearableCookieJar> clearableCookieJarProvider,
      Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider,
      Provider<PlatformDetector> platformDetectorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.clearableCookieJarProvider = clearableCookieJarProvider;
    this.exoPlayerUserAgentInterceptorProvider = exoPlayerUserAgentInterceptorProvider;
    this.platformDetectorProvider = platformDetectorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get() resolves all four inputs afresh and calls the module again, so whether callers
    // share one client depends on this binding's scope.
    return provideBasicOkHttpClient(module, cacheProvider.get(), clearableCookieJarProvider.get(),
        exoPlayerUserAgentInterceptorProvider.get(), platformDetectorProvider.get());
  }

  /**
   * Static entry that needs the dependencies already resolved; it performs only the module call
   * and the null check.
   */
  public static OkHttpClient provideBasicOkHttpClient(OkHttpClientModule instance, Cache cache,
      ClearableCookieJar clearableCookieJar,
      ExoPlayerUserAgentInterceptor exoPlayerUserAgentInterceptor,
      PlatformDetector platformDetector) {
    return checkNotNullFromProvides(instance.provideAnonymousClient(cache, clearableCookieJar, exoPlayerUserAgentInterceptor, platformDetector));
  }
}
