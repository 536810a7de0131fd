/*
 * Runtime check for whether the device runs Android 12 (API 31) or newer.
 */
package dev.chrisbanes.haze

import android.os.Build

internal val isAndroid12OrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
