package app.core

import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pl.wp.qualano.exception.InvalidResponseException

/**
 * Sends an empty POST to a URL (a playlist's video session keep-alive); as [UrlPinger], on
 * subscription, and a code outside 200-299 fails with InvalidResponseException.
 */
class PostClient(val okHttpClient: OkHttpClient) {

    fun post(url: String): Completable = Completable.defer {
        try {
            okHttpClient.newCall(Request.Builder().post("".toRequestBody()).url(url).build()).execute().use { response ->
                if (response.isSuccessful) Completable.complete()
                else Completable.error(InvalidResponseException("Failed to send request, code (${response.code})"))
            }
        } catch (e: Exception) {
            Completable.error(e)
        }
    }
}
