package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import app.core.PlatformDetector;

import dagger.internal.Factory;

import app.gdpr.ConsentsCookieInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;

/**
 * Authenticated client: the same inputs as the anonymous client plus the consents cookie
 * interceptor, passed to the module in this order.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient(OkHttpClientModule instance, Cache cache,
      ClearableCookieJar clearableCookieJar,
      ExoPlayerUserAgentInterceptor exoPlayerUserAgentInterceptor,
      PlatformDetector platformDetector,
      ConsentsCookieInterceptor consentsCookieInterceptor) {
    // Argument order must match provideAuthenticatedClient's signature; a null client throws.
    return checkNotNullFromProvides(instance.provideAuthenticatedClient(cache, clearableCookieJar, exoPlayerUserAgentInterceptor, platformDetector, consentsCookieInterceptor));
  }
}
