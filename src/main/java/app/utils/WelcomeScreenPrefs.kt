/*
 * Reads and writes one welcome flag, which is false until set; edit applies the change
 * asynchronously.
 */
package app.utils

import android.content.SharedPreferences
import androidx.core.content.edit

fun SharedPreferences.isWelcomeScreenShown(): Boolean {
    return getBoolean(KEY_WELCOME_SCREEN_SHOWN, false)
}

fun SharedPreferences.setWelcomeScreenShown(value: Boolean) {
    edit {
        putBoolean(KEY_WELCOME_SCREEN_SHOWN, value)
    }
}

private const val KEY_WELCOME_SCREEN_SHOWN = "welcomeShown"
