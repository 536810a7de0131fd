package app.feature.toggle

import android.content.SharedPreferences

/**
 * A flag kept in preferences under one key. It reads as enabled until disable() is called, and
 * clear() returns it to that default.
 */
class FeatureToggle(
    private val preferences: SharedPreferences,
    private val key: String,
) {
    val isEnabled: Boolean
        get() = preferences.getBoolean(key, true)

    fun enable() = preferences.edit().putBoolean(key, true).apply()

    fun disable() = preferences.edit().putBoolean(key, false).apply()

    fun clear() = preferences.edit().remove(key).apply()
}
