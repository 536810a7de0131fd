/*
 * Overrides the User-Agent header on every request with the string built by
 * ExoPlayerUserAgentProvider.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import okhttp3.Interceptor
import okhttp3.Response

private const val USER_AGENT = "User-Agent"

class ExoPlayerUserAgentInterceptor(private val exoPlayerUserAgentProvider: ExoPlayerUserAgentProvider) : Interceptor {
    /**
     * Lazy, so the provider runs once on the first request and the result is reused afterwards.
     */
    private val userAgentValue by lazy { exoPlayerUserAgentProvider.provide() }

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header(USER_AGENT, userAgentValue).build())
}
