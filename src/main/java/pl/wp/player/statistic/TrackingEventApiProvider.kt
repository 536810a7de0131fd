/*
 * Builds the Retrofit API used for tracking and capping calls. The API is backed by an OkHttp
 * client that follows plain and SSL redirects and adds two cookie interceptors. Requests get
 * cookies from the cookie storage, and cookies from responses are stored back. Responses are
 * adapted to RxJava 2 types and their bodies are discarded by VoidConverterFactory.
 */
package pl.wp.player.statistic

import app.cookie.encoding.CookieEncoder
import okhttp3.OkHttpClient
import pl.wp.player.CookieStorage
import pl.wp.player.api.util.addingCookiesInterceptor
import pl.wp.player.api.util.receivingCookiesInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

interface TrackingEventApiProvider {

    fun createApi(): TrackingEventApi

    class RetrofitTrackingEventApiProvider(
            private val cookiesRepository: CookieStorage,
            private val gdprCookieEncoder: CookieEncoder,
            private val userAgent: String
    ) : TrackingEventApiProvider {

        /**
         * Each call builds a new Retrofit instance and a new OkHttpClient, so callers that call
         * this per request get a separate client every time.
         */
        override fun createApi(): TrackingEventApi =
                Retrofit.Builder()
                        .baseUrl("http://example.com")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(VoidConverterFactory.create())
                        .client(createHttpClient())
                        .build()
                        .create(TrackingEventApi::class.java)

        /**
         * This hook receives the builder after the redirect settings are applied and before the
         * interceptors are added, so the cookie interceptors are appended to whatever builder it
         * returns.
         */
        protected open fun applyHttpClientBuilder(httpClientBuilder: OkHttpClient.Builder) = httpClientBuilder

        /**
         * Interceptors run in the order they are added, so the cookie-adding interceptor sees each
         * request before the cookie-receiving one.
         */
        private fun createHttpClient() = applyHttpClientBuilder(OkHttpClient().newBuilder()
                .followRedirects(true)
                .followSslRedirects(true))
                .addInterceptor(addingCookiesInterceptor(cookiesRepository, gdprCookieEncoder, userAgent))
                .addInterceptor(receivingCookiesInterceptor(cookiesRepository))
                .build()
    }
}
