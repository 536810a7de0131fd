/*
 * Passes the integer x-error-id header of manifest responses to a ResponseErrorCallback.
 */
package player.http

import callback.ResponseErrorCallback
import okhttp3.Interceptor
import okhttp3.Response

class ResponseErrorInterceptor(private val responseErrorCallback: ResponseErrorCallback) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val url = response.request.url.toString()
        // Substring match anywhere in the URL, query included.
        if (url.contains("manifest")) {
            val errorId =
                response.headers.values("x-error-id")
                    .firstOrNull()
                    ?.toIntOrNull()
            // Called even when the header is absent or not an integer: "42" gives 42, and "abc"
            // gives null.
            responseErrorCallback.onErrorId(errorId)
        }
        return response
    }
}
