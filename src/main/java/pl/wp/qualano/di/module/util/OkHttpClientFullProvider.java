package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.DeviceHeadersInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodLanguageInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodPlatformNameInterceptor;

/**
 * VOD client: besides the shared cache, cookie jar and user agent, it takes platform-name,
 * language and device-header interceptors.
 */
public final class OkHttpClientFullProvider implements Factory<OkHttpClient> {
  public static OkHttpClient provideFullOkHttpClient(OkHttpClientModule instance, Cache cache,
      ClearableCookieJar clearableCookieJar,
      ExoPlayerUserAgentInterceptor exoPlayerUserAgentInterceptor,
      VodPlatformNameInterceptor vodPlatformNameInterceptor,
      VodLanguageInterceptor vodLanguageInterceptor,
      DeviceHeadersInterceptor deviceHeadersInterceptor) {
    // Argument order must match provideVodClient's parameters; a null client throws.
    return checkNotNullFromProvides(instance.provideVodClient(cache, clearableCookieJar, exoPlayerUserAgentInterceptor, vodPlatformNameInterceptor, vodLanguageInterceptor, deviceHeadersInterceptor));
  }
}
