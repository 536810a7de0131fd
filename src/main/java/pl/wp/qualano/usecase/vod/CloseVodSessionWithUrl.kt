package pl.wp.qualano.usecase.vod

import io.reactivex.Completable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.wp.qualano.exception.InvalidResponseException

/**
 * Use case to close VOD (video on demand) session using the specified URL.
 *
 * This class is responsible for building the URL to close the VOD session and executing the close request.
 * It encapsulates the logic required to close a VOD session.
 *
 * @property okHttpClient The OkHttpClient instance used to make network requests.
 */
class CloseVodSessionWithUrl(private val okHttpClient: OkHttpClient) {
    /**
     * Builds the URL to close the VOD session using the provided URL and video session ID.
     *
     * @param url The base URL for the VOD session.
     * @param videoSessionId The video session ID.
     * @return The constructed URL to close the VOD session, or null if the input URL is invalid.
     */
    fun buildCloseUrl(url: String?, videoSessionId: String?): HttpUrl? {
        // A null or unparsable URL yields null; a null session id is passed to addQueryParameter
        // as a name-only parameter.
        return url?.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter(VIDEO_SESSION_ID_PARAM_KEY, videoSessionId)
            ?.build()
    }

    /**
     * Closes the VOD session using the specified URL and video session ID.
     *
     * @param url The URL for the VOD session.
     * @param videoSessionId The video session ID.
     * @return A [Completable] representing the asynchronous operation.
     */
    fun closeDeferred(url: String?, videoSessionId: String): Completable {
        // Defer makes the blocking call run on every subscription, on the subscriber's thread, not
        // when this method is called.
        return Completable.defer {
            executeClose(url, videoSessionId)
        }
    }

    private fun executeClose(url: String?, videoSessionId: String): Completable {
        // A URL that cannot be built becomes an error Completable, not an exception thrown to the
        // caller.
        return buildCloseUrl(url, videoSessionId)
            ?.let { closeUrl -> performDeleteRequest(closeUrl) }
            ?: Completable.error(Exception("Invalid close VOD session URL"))
    }

    private fun performDeleteRequest(closeUrl: HttpUrl): Completable {
        return try {
            val request = Request.Builder()
                .delete()
                .url(closeUrl)
                .build()

            // execute() blocks the calling thread; network and I/O failures are caught below and
            // turned into errors.
            val response = okHttpClient.newCall(request).execute()
            response.use { it.toCompletable() }
        } catch (exception: Exception) {
            Completable.error(exception)
        }
    }

    private fun okhttp3.Response.toCompletable(): Completable {
        // Any code outside 200–299 is treated as a failure and reported with its HTTP code.
        return if (isSuccessful) {
            Completable.complete()
        } else {
            Completable.error(InvalidResponseException("Failed to close VOD session, code ($code)"))
        }
    }

    companion object {
        private const val VIDEO_SESSION_ID_PARAM_KEY = "videoSessionId"
    }
}
