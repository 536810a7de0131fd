/*
 * Builds the OkHttpClient returned by OkHttpClientModule.provideVodClient. It passes the VOD
 * platform-name, VOD language and device-headers interceptors alongside the cache, cookie jar and
 * ExoPlayer user-agent interceptor that the basic client also takes. The constructor keeps the
 * module and six providers. get() resolves them in declaration order and hands them to the static
 * method, which rejects a null client. Unlike the basic and authenticated variants, it takes no
 * PlatformDetector.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.DeviceHeadersInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodLanguageInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodPlatformNameInterceptor;

public final class OkHttpClientFullProvider implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  private final Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider;

  /**
   * This provider and the next two supply the inputs that set this client apart from
   * OkHttpClientBasicProvider.
   */
  private final Provider<VodPlatformNameInterceptor> vodPlatformNameInterceptorProvider;

  private final Provider<VodLanguageInterceptor> vodLanguageInterceptorProvider;

  private final Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider;

  public OkHttpClientFullProvider(OkHttpClientModule module, Provider<Cache> cacheProvider,
      Provider<ClearableCookieJar> clearableCookieJarProvider,
      Provider<ExoPlayerUserAgentInterceptor> exoPlayerUserAgentInterceptorProvider,
      Provider<VodPlatformNameInterceptor> vodPlatformNameInterceptorProvider,
      Provider<VodLanguageInterceptor> vodLanguageInterceptorProvider,
      Provider<DeviceHeadersInterceptor> deviceHeadersInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.clearableCookieJarProvider = clearableCookieJarProvider;
    this.exoPlayerUserAgentInterceptorProvider = exoPlayerUserAgentInterceptorProvider;
    this.vodPlatformNameInterceptorProvider = vodPlatformNameInterceptorProvider;
    this.vodLanguageInterceptorProvider = vodLanguageInterceptorProvider;
    this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All six dependencies are pulled before the module runs, so an exception from any one
    // provider aborts this call and no client is built. Each call repeats the module invocation.
    return provideFullOkHttpClient(module, cacheProvider.get(), clearableCookieJarProvider.get(), exoPlayerUserAgentInterceptorProvider.get(), vodPlatformNameInterceptorProvider.get(), vodLanguageInterceptorProvider.get(), deviceHeadersInterceptorProvider.get());
  }

  /**
   * Argument order mirrors provideVodClient's parameters. Because each parameter has a distinct
   * type, a swapped argument fails to compile rather than miswiring silently.
   */
  public static OkHttpClient provideFullOkHttpClient(OkHttpClientModule instance, Cache cache,
      ClearableCookieJar clearableCookieJar,
      ExoPlayerUserAgentInterceptor exoPlayerUserAgentInterceptor,
      VodPlatformNameInterceptor vodPlatformNameInterceptor,
      VodLanguageInterceptor vodLanguageInterceptor,
      DeviceHeadersInterceptor deviceHeadersInterceptor) {
    return checkNotNullFromProvides(instance.provideVodClient(cache, clearableCookieJar, exoPlayerUserAgentInterceptor, vodPlatformNameInterceptor, vodLanguageInterceptor, deviceHeadersInterceptor));
  }
}
