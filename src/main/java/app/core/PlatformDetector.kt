/*
 * Returns a platform label, testing Fire TV before generic TV, else the fallback.
 */
package app.core

import android.content.Context

class PlatformDetector(private val context: Context) {

    fun getPlatformName(): String = when {
        context.isFireTv() -> "fire_tv"
        context.isTvDevice() -> "android_tv"
        else -> "android_hms"
    }
}
