/*
 * Decides whether a failed Media3 load is retried, building on the default policy.
 * getRetryDelayMsFor returns C.TIME_UNSET to end retries for blank URIs, parse and file-not-found
 * errors, HTTP 400–403, and 404 on non-text tracks when not live. Every other case gets the
 * default delay. The mutable live flag is read on every call: it raises the minimum retry count
 * and keeps 404 retryable, so set it before the loads it should govern.
 */
package app.player4

import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.io.FileNotFoundException
import java.io.IOException
import android.util.Log

@UnstableApi
class CustomLoadErrorPolicy() : DefaultLoadErrorHandlingPolicy() {

    companion object {
        @JvmStatic
        private val TAG: String = CustomLoadErrorPolicy::class.java.simpleName
    }

    /**
     * Nothing here sets it; callers toggle it, and each later error is judged by its current
     * value.
     */
    var live = false

    /**
     * Used only for the debug log; unlisted values give "?not defined?".
     */
    fun dataTypeName(dataType: @C.DataType Int): String {
        return when (dataType) {
            C.DATA_TYPE_UNKNOWN -> "TYPE_UNKNOWN"
            C.DATA_TYPE_MEDIA -> "TYPE_MEDIA"
            C.DATA_TYPE_MEDIA_INITIALIZATION -> "TYPE_MEDIA_INITIALIZATION"
            C.DATA_TYPE_DRM -> "TYPE_DRM"
            C.DATA_TYPE_MANIFEST -> "TYPE_MANIFEST"
            C.DATA_TYPE_TIME_SYNCHRONIZATION -> "TYPE_TIME_SYNCHRONIZATION"
            C.DATA_TYPE_AD -> "TYPE_AD"
            C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE -> "TYPE_MEDIA_PROGRESSIVE_LIVE"
            else -> "?not defined?"
        }
    }

    /**
     * dataType is ignored: every data type gets 6 retries when live and 3 otherwise.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return if (live) 6 else 3
    }

    override fun getRetryDelayMsFor(info: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val e: IOException = info.exception
        val counter: Int = info.errorCount
        val url: String = info.loadEventInfo.uri.toString()
        // Flags subtitle loads for the 404 rule below.
        val isSubs: Boolean = info.mediaLoadData.trackType == C.TRACK_TYPE_TEXT
        Log.d(TAG, "getRetryDelayMsFor url=$url e=${e::class.java.simpleName} errorCount=${info.errorCount}")
        Log.d(TAG, "getRetryDelayMsFor ${dataTypeName(info.mediaLoadData.dataType)}" +
                " loadDuration=${info.loadEventInfo.loadDurationMs}ms")
        // A blank or empty URI string ends retries before the exception is even examined.
        if (url.isBlank()) {
            Log.d(TAG, "Media URL is empty, failing immediately")
            return C.TIME_UNSET
        }
        // Any exception other than these three kinds skips both branches and goes straight to the
        // default delay.
        if (e is ParserException || e is FileNotFoundException) {
            return C.TIME_UNSET
        } else if (e is InvalidResponseCodeException) {
            val code: Int = e.responseCode
            Log.d(TAG, "getRetryDelayMsFor code=$code counter=$counter isLive=$live trackType=${info.mediaLoadData.trackType}")
            // Example: a 404 on a text track or a live stream skips both branches and falls to the
            // default delay, as do 5xx codes.
            if (code in 400..403) {
                // Stop retrying for client error codes
                return C.TIME_UNSET
            } else if (code == 404 && !isSubs && !live) {
                // 404 is final unless it is a text track or the stream is live
                return C.TIME_UNSET
            }
        }
        return super.getRetryDelayMsFor(info)
    }
}
