/*
 * Builds the OkHttp clients. The authenticated, anonymous and VOD clients take a cache and cookie
 * jar and add application interceptors, which run in order added and above the cache, then network
 * interceptors, which run only for requests sent to the network. They differ in consent cookies,
 * redirects, pings and VOD headers, while the logging client has neither cache nor cookies.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import app.core.PlatformDetector
import app.gdpr.ConsentsCookieInterceptor
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.AppInfoInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.DeviceHeadersInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.DeviceTypeInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.JsonContentAcceptingInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodLanguageInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.VodPlatformNameInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.addStethoNetworkInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.retrofitLoggingInterceptor

class OkHttpClientModule {

    fun OkHttpClient.Builder.applyBuilderDefaults(): OkHttpClient.Builder {
        return this
    }

    /**
     * Android may delete files in cacheDir when storage runs low, so cached responses here can
     * vanish at any time.
     */
    fun provideHttpCacheDir(context: Context): File {
        return File(context.cacheDir, "OkHttpCache")
    }

    fun provideHttpCache(cacheDir: File): Cache {
        val cacheSize = 10L * 1024 * 1024 // 10 MiB
        // OkHttp evicts least-recently-used entries once stored responses exceed this size, and
        // only one Cache may use a folder at a time.
        return Cache(cacheDir, cacheSize)
    }

    fun provideAuthenticatedClient(
        cache: Cache,
        cookieJar: ClearableCookieJar,
        exoPlayerUserAgentInterceptor: ExoPlayerUserAgentInterceptor,
        deviceTypeProvider: PlatformDetector,
        gdprCookiesInterceptor: ConsentsCookieInterceptor,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(JsonContentAcceptingInterceptor())
            .addInterceptor(AppInfoInterceptor())
            .addInterceptor(exoPlayerUserAgentInterceptor)
            .addInterceptor(DeviceTypeInterceptor(deviceTypeProvider))
            .addNetworkInterceptor(gdprCookiesInterceptor)
            .addNetworkInterceptor(retrofitLoggingInterceptor)
            .pingInterval(interval = 20L, TimeUnit.SECONDS)
            .followRedirects(true)
            .applyBuilderDefaults()
            .addStethoNetworkInterceptor()
            .cookieJar(cookieJar)
            .build()
    }

    /**
     * Like the authenticated client, but with no consent cookie interceptor and no pings.
     */
    fun provideAnonymousClient(
        cache: Cache,
        cookieJar: ClearableCookieJar,
        exoPlayerUserAgentInterceptor: ExoPlayerUserAgentInterceptor,
        deviceTypeProvider: PlatformDetector,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(JsonContentAcceptingInterceptor())
            .addInterceptor(AppInfoInterceptor())
            .addInterceptor(exoPlayerUserAgentInterceptor)
            .addInterceptor(DeviceTypeInterceptor(deviceTypeProvider))
            .addNetworkInterceptor(retrofitLoggingInterceptor)
            .followRedirects(false)
            .applyBuilderDefaults()
            .addStethoNetworkInterceptor()
            .cookieJar(cookieJar)
            .build()
    }

    /**
     * Otherwise keeps OkHttp defaults: no cache, no cookie jar, and redirects followed.
     */
    fun provideLoggingClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(retrofitLoggingInterceptor)
            .build()
    }

    /**
     * Swaps the device type interceptor for the VOD platform, language and device headers
     * interceptors, added after the common ones, with no consent cookie interceptor or pings.
     */
    fun provideVodClient(
        cache: Cache,
        cookieJar: ClearableCookieJar,
        exoPlayerUserAgentInterceptor: ExoPlayerUserAgentInterceptor,
        vodPlatformNameInterceptor: VodPlatformNameInterceptor,
        vodLanguageInterceptor: VodLanguageInterceptor,
        deviceHeadersInterceptor: DeviceHeadersInterceptor,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(JsonContentAcceptingInterceptor())
            .addInterceptor(AppInfoInterceptor())
            .addInterceptor(exoPlayerUserAgentInterceptor)
            .addInterceptor(vodPlatformNameInterceptor)
            .addInterceptor(vodLanguageInterceptor)
            .addInterceptor(deviceHeadersInterceptor)
            .addNetworkInterceptor(retrofitLoggingInterceptor)
            .followRedirects(true)
            .applyBuilderDefaults()
            .addStethoNetworkInterceptor()
            .cookieJar(cookieJar)
            .build()
    }
}
