package pl.melnolia.saggitarius.utils.ext

import android.util.Log
import pl.melnolia.saggitarius.core.Saggitarius

/**
 * The ad client's logs, written only while its logs are enabled.
 */
fun logd(message: String, tag: String) {
    if (Saggitarius.getInstance().isLogsEnabled) Log.d(tag, message)
}

fun loge(error: Throwable, tag: String) {
    if (Saggitarius.getInstance().isLogsEnabled) Log.e(tag, error.message, error)
}
