/*
 * Sends an empty-body HTTP PUT to a URL and reports the outcome as a Completable. ping defers the
 * work, so the blocking call runs at subscription time on the subscriber's thread. A response
 * outside 200 to 299 becomes an InvalidResponseException carrying the status code. Exceptions from
 * building or executing the request come back as error Completables instead of being thrown.
 */
package app.core

import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pl.wp.qualano.exception.InvalidResponseException

class UrlPinger(val okHttpClient: OkHttpClient) {

    fun ping(url: String): Completable = Completable.defer {
        sendPut(url)
    }

    private fun sendPut(url: String): Completable {
        return try {
            val request = Request.Builder()
                .put("".toRequestBody())
                .url(url)
                .build()
            val executed = okHttpClient.newCall(request).execute()
            // use closes the response, body included, once the result is chosen, even if choosing
            // it throws.
            return executed.use {
                if (!executed.isSuccessful) {
                    Completable.error(InvalidResponseException("Failed to send request, code (${executed.code})"))
                } else {
                    Completable.complete()
                }
            }
        } catch (e: Exception) {
            Completable.error(e)
        }
    }
}
