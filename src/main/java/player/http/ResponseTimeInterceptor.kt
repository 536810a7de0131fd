/*
 * Times each request in wall-clock milliseconds and reports the duration to a
 * ResponseTimeCallback, chosen by content type.
 */
package player.http

import callback.ResponseTimeCallback
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime

class ResponseTimeInterceptor(private val responseTimeCallback: ResponseTimeCallback) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = DateTime.now().millis
        val response = chain.proceed(request)
        val diff = DateTime.now().millis - start
        // proceed returns once the headers arrive, so the duration excludes reading the body. Any
        // other or missing content-type reports nothing.
        when (response.headers.values("content-type").firstOrNull()) {
            "application/dash+xml" -> responseTimeCallback.onManifestTime(diff)
            "video/mp4" -> responseTimeCallback.onVideoTime(diff)
            "audio/mp4" -> responseTimeCallback.onAudioTime(diff)
        }
        return response
    }
}
