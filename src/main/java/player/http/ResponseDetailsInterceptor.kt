/*
 * Reports media-segment details from response headers to a ResponseDetailsCallback once the
 * request completes. Only the first value of each header is used, and the response is returned
 * untouched.
 */
package player.http

import callback.ResponseDetailsCallback
import okhttp3.Interceptor
import okhttp3.Response

class ResponseDetailsInterceptor(private val responseDetailsCallback: ResponseDetailsCallback) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val shId = response.headers.values("x-sh-id").firstOrNull()
        val contentType = response.headers.values("content-type").firstOrNull()
        // This is an exact match, so a content-type with parameters, such as a codecs suffix,
        // takes the other branch. A response with no content-type reports nothing.
        if (contentType == "video/mp4" || contentType == "audio/mp4") {
            responseDetailsCallback.onUrl(response.request.url.toString())
            responseDetailsCallback.onShId(shId)
            response.headers.values("x-cdn").firstOrNull()?.let { responseDetailsCallback.onCdn(it) }
        } else {
            if (contentType != null) {
                responseDetailsCallback.onOtherShId(shId)
            }
        }
        return response
    }
}
