package app.core

import android.os.Build

/**
 * Runs block only on devices at apiLevel or above.
 */
fun runOnApiLevel(apiLevel: Int, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= apiLevel) block()
}
