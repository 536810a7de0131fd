/*
 * Reports whether the device's API level is Android 12 (S) or newer.
 */
package analytics2

import android.os.Build

object AndroidVersion {

    @JvmStatic
    fun isSdkAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
