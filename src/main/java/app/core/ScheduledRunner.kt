/*
 * Runs the given action only on devices at or above the given SDK level.
 */
package app.core

import android.os.Build

fun runIfSdkAtLeast(version: Int, action: () -> Unit) {
    if (Build.VERSION.SDK_INT >= version) {
        action()
    }
}
