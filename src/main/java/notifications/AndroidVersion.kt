/*
 * Tells whether the device runs API level 33 (TIRAMISU) or newer.
 */
package notifications

import android.os.Build

fun isAndroid13OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
