package app.core

import android.content.Context

class PlatformDetector(private val context: Context) {

    /**
     * Fire TV is checked before the generic TV test, so a device that passes both reports fire_tv.
     */
    fun getPlatformName(): String = when {
        isFireTv(context) -> "fire_tv"
        isTvDevice(context) -> "android_tv"
        else -> "android_hms"
    }
}
