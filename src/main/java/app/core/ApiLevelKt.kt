package app.core

import android.os.Build

/**
 * Runs the block only on devices at the given API level or above (e.g. 35, where the app is drawn
 * edge to edge and screens pad themselves for the system bars).
 */
inline fun scheduleUntil(apiLevel: Int, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= apiLevel) block()
}
