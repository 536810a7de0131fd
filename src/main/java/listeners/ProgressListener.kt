/*
 * Cast progress listener that keeps the receiver's latest position and duration, both in
 * milliseconds, for callers to read at any time.
 */
package listeners

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Keeps the receiver's last reported position and duration.
 */
class ProgressListener : RemoteMediaClient.ProgressListener {

    /**
     * Both stay 0 until the first progress update arrives.
     */
    var progressMs = 0L
        private set
    var durationMs = 0L
        private set

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        this.progressMs = progressMs
        this.durationMs = durationMs
    }
}
