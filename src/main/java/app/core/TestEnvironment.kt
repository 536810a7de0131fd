/*
 * True only when the build fingerprint equals "robolectric", as under Robolectric tests.
 */
package app.core

import android.os.Build

fun isRunningRobolectric() = "robolectric" == Build.FINGERPRINT
