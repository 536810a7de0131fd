/*
 * Stores frame-rate levels in shared preferences, with one entry per channel id.
 */
package pl.wp.qualano.languagepreferences

import android.content.SharedPreferences
import pl.wp.qualano.languagepreferences.service.FrameRate

class FrameRatePreferences(
    private val sharedPreferences: SharedPreferences
) {
    fun saveFrameRateLevel(channelId: String, level: FrameRate.Level) {
        // The first apply is Kotlin's scope function, and the trailing apply writes the edit
        // asynchronously.
        sharedPreferences.edit().apply {
            putString(FrameRateLevelKeys.getPreferenceKey(channelId), level.name)
        }.apply()
    }
}
