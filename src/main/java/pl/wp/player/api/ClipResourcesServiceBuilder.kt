/*
 * Assembles the ads-backed ClipResourcesService from three layers: an OkHttp client whose
 * interceptors stamp each request, a Retrofit API that parses XML leniently, and the service
 * classes wrapping that API. Nothing is cached here, so each call to create builds a fresh client
 * and API.
 */
package pl.wp.player.api

import app.cookie.encoding.CookieEncoder
import app.core.Endpoints
import okhttp3.OkHttpClient
import pl.wp.player.CookieStorage
import pl.wp.player.api.ads.impl.wptv.AdsInfoRekWpApi
import pl.wp.player.api.ads.impl.wptv.AdsQueryBuilder
import pl.wp.player.api.ads.impl.wptv.AdsServiceImpl
import pl.wp.player.api.util.addingCookiesInterceptor
import pl.wp.player.api.util.receivingCookiesInterceptor
import pl.wp.player.util.serverUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

const val FLSTAT_ID_KEY = "flstatid"

const val STAT_ID_KEY = "statid="

/**
 * Builds the clip service over the ads server (VAST XML through Retrofit), sending the player's
 * cookies, referer and user agent with every ad request.
 */
internal object ClipResourcesServiceBuilder {

    fun create(
        cookiesRepository: CookieStorage,
        queryParamsBuilder: AdsQueryBuilder,
        cookieEncoder: CookieEncoder,
        referer: String,
        userAgent: String,
    ): ClipResourcesService {
        // Interceptors run in the order they are added, so the Referer header is set first and the
        // two cookie interceptors then wrap the call.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Referer", referer).build()) }
            .addInterceptor(addingCookiesInterceptor(cookiesRepository, cookieEncoder, userAgent))
            .addInterceptor(receivingCookiesInterceptor(cookiesRepository))
            .build()
        // The base URL ends with a slash, which Retrofit needs to resolve relative endpoint paths.
        // The non-strict converter lets XML with unmapped elements still parse, and the RxJava2
        // adapter lets the API return RxJava 2 types.
        val api = Retrofit.Builder()
            .baseUrl(Endpoints.url("$serverUrl/"))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
            .build()
            .create(AdsInfoRekWpApi::class.java)
        // AdsServiceImpl builds and sends the queries; the outer class adds logging, an error
        // fallback and the mapping to clip resources.
        return ClipResourcesServiceImpl(AdsServiceImpl(api, queryParamsBuilder))
    }
}
