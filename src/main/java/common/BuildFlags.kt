package common

import android.os.Build

/**
 * Facts about the build the app runs in.
 */
object BuildFlags {

    /**
     * True under Robolectric, the host that tests run the app in.
     */
    @JvmStatic
    fun isRunningTests(): Boolean = Build.FINGERPRINT == "robolectric"
}
