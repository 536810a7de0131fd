/*
 * Builds two OkHttp interceptors that share one CookieStorage. The outgoing one sets User-Agent
 * and adds stored cookies, a GRoluuid cookie from the storage's domain, a fallback WPtcs2 token
 * and an encoded WPdp GDPR cookie. The incoming one saves every Set-Cookie value from the response
 * back into the storage.
 */
package pl.wp.player.api.util

import app.cookie.encoding.CookieEncoder
import app.gdpr3.GdprCookieStore
import okhttp3.Interceptor
import pl.wp.player.CookieStorage
import pl.wp.player.util.requestPath
import pl.wp.player.util.requestTopPrivateDomain

internal fun addingCookiesInterceptor(
    cookiesRepository: CookieStorage,
    gdprCookieEncoder: CookieEncoder,
    userAgent: String,
) = Interceptor { chain ->
    val requestBuilder = chain.request().newBuilder()
        .header("User-Agent", userAgent)

    // Set when any stored cookie already contains WPtcs2, so the fallback token is added only when
    // none did.
    var tcs2CookieAdded = false

    // Each cookie becomes a separate Cookie header because addHeader keeps earlier values, unlike
    // header().
    for (cookie in cookiesRepository.getCookies(chain.requestTopPrivateDomain(), chain.requestPath())) {
        requestBuilder.addHeader("Cookie", cookie)
        if (cookie.contains("WPtcs2")) { // TODO use regex?
            tcs2CookieAdded = true
        }
    }

    with(cookiesRepository.domain) {
        if (this != null) {
            requestBuilder.addHeader("Cookie", "GRoluuid=$this")
        }
    }

    if (!tcs2CookieAdded) {
        requestBuilder.addHeader("Cookie", "WPtcs2=${cookiesRepository.token}")
    }

    // Read from the global store on every request, so a change applies to the next call; null adds
    // no WPdp header.
    val gdprCookie = GdprCookieStore.gdprCookie
    if (gdprCookie != null) {
        requestBuilder.addHeader("Cookie", "WPdp=${gdprCookieEncoder.encode(gdprCookie)}")
    }

    chain.proceed(requestBuilder.build())
}

internal fun receivingCookiesInterceptor(
    cookiesRepository: CookieStorage,
) = Interceptor { chain ->
    val response = chain.proceed(chain.request())
    val receivedCookies = response.headers("Set-Cookie")

    // An empty Set-Cookie list skips the save entirely.
    if (receivedCookies.isNotEmpty()) {
        cookiesRepository.saveCookies(receivedCookies)
    }

    response
}
