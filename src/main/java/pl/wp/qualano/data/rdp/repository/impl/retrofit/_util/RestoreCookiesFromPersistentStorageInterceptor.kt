/*
 * OkHttp interceptor that adds each cookie stored for the request's host before the request is
 * sent. Each stored value becomes its own Cookie header, and a host with nothing stored is sent
 * unchanged. The store is read through the DependencyContainer on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.wp.qualano.di.DependencyContainer

internal const val COOKIE_HEADER_FIELD_NAME = "Cookie"

internal class RestoreCookiesFromPersistentStorageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = requestBuilder(chain)
        val host = chain.request().url.host
        applyCookies(requestBuilder, host)
        return chain.proceed(requestBuilder.build())
    }

    private fun applyCookies(requestBuilder: Request.Builder, host: String) {
        DependencyContainer.cookieStore.get(host).forEach {
            // addHeader appends, so Cookie headers already on the request are kept alongside the
            // stored ones.
            requestBuilder.addHeader(COOKIE_HEADER_FIELD_NAME, it)
        }
    }

    private fun requestBuilder(chain: Interceptor.Chain) = chain.request().newBuilder()
}
