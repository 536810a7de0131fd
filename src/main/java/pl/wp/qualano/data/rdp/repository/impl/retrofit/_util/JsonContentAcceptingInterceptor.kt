package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import okhttp3.Interceptor
import okhttp3.Response

private const val ACCEPT_HEADER_KEY = "Accept"
private const val JSON_CONTENT_TYPE = "application/json"

/**
 * Asks every server the client talks to for JSON.
 */
class JsonContentAcceptingInterceptor : Interceptor {

    /**
     * Because header replaces any Accept value the request already carries, each request goes out
     * with exactly one Accept header, application/json.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header(ACCEPT_HEADER_KEY, JSON_CONTENT_TYPE).build())
}
