/*
 * Appends a platform query parameter to the URL of each outgoing request, with its value read from
 * the provider on every call, before passing the request on.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import app.core.PlatformTypeProvider
import okhttp3.Interceptor
import okhttp3.Response

private const val PLATFORM_NAME_FIELD_NAME = "platform"

class VodPlatformNameInterceptor(
    private val getVodPlatformName: PlatformTypeProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val vodPlatformName = getVodPlatformName.getPlatformName()

        // addQueryParameter appends rather than replaces, so a URL that already has platform ends
        // up with two values.
        val requestUrl = request.url
            .newBuilder()
            .addQueryParameter(PLATFORM_NAME_FIELD_NAME, vodPlatformName)
            .build()

        val newRequest = request.newBuilder()
            .url(requestUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
