package app.core

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread after a delay in milliseconds.
 */
object ScheduledRunner {

    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMs: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMs)
    }
}
