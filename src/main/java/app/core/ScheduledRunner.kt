package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Runs action only when the device API level is at least version. Otherwise it does nothing.
 */
fun runIfSdkAtLeast(version: Int, action: () -> Unit) {
    if (Build.VERSION.SDK_INT >= version) {
        action()
    }
}

/**
 * Runs a block on the main thread after a delay in milliseconds.
 */
object ScheduledRunner {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun schedule(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }
}
