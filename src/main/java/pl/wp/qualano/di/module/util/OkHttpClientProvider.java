/*
 * Builds the OkHttpClient returned by OkHttpClientModule.provideAuthenticatedClient from the HTTP
 * Cache, persistent cookie jar, ExoPlayer user-agent interceptor, PlatformDetector and a
 * ConsentsCookieInterceptor. It takes the same inputs as OkHttpClientBasicProvider plus the
 * consent-cookie interceptor, and it calls a different module method. get() resolves the five
 * providers and forwards them to the static method, which throws if the module returns null.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import app.core.PlatformDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.gdpr.ConsentsCookieInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  private final Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider;

  private final Provider<PlatformDetector> platformDetectorProvider;

  /**
   * The only input that distinguishes this client's dependencies from those of
   * OkHttpClientBasicProvider.
   */
  private final Provider<ConsentsCookieInterceptor> consentsCookieInterceptorProvider;

  public OkHttpClientProvider(OkHttpClientModule module, Provider<Cache> cacheProvider,
      Provider<ClearableCookieJar> clearableCookieJarProvider,
      Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider,
      Provider<PlatformDetector> platformDetectorProvider,
      Provider<ConsentsCookieInterceptor> consentsCookieInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.clearableCookieJarProvider = clearableCookieJarProvider;
    this.exoPlayerUserAgentInterceptorProvider = exoPlayerUserAgentInterceptorProvider;
    this.platformDetectorProvider = platformDetectorProvider;
    this.consentsCookieInterceptorProvider = consentsCookieInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All five providers are resolved in field order before the module runs, so the module method
    // receives built dependencies and runs again on every get().
    return provideOkHttpClient(module, cacheProvider.get(), clearableCookieJarProvider.get(), exoPlayerUserAgentInterceptorProvider.get(), platformDetectorProvider.get(), consentsCookieInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClientModule instance, Cache cache,
      ClearableCookieJar clearableCookieJar,
      ExoPlayerUserAgentInterceptor exoPlayerUserAgentInterceptor,
      PlatformDetector platformDetector,
      ConsentsCookieInterceptor consentsCookieInterceptor) {
    return checkNotNullFromProvides(instance.provideAuthenticatedClient(cache, clearableCookieJar, exoPlayerUserAgentInterceptor, platformDetector, consentsCookieInterceptor));
  }
}
