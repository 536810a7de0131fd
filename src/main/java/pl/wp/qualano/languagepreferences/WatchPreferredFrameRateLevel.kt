/*
 * Exposes a channel's stored frame-rate level as a cold flow backed by SharedPreferences. Each
 * collector first gets the current value, then one value per later change to that channel's key;
 * null means nothing is stored.
 */
package pl.wp.qualano.languagepreferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import pl.wp.qualano.languagepreferences.service.FrameRate

class WatchPreferredFrameRateLevel(
    private val sharedPreferences: SharedPreferences
) {

    operator fun invoke(channelId: String): Flow<FrameRate.Level?> = callbackFlow {
        val channelKey = FrameRateLevelKeys.getPreferenceKey(channelId)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == channelKey) {
                // trySend is used because the listener is not a suspend context. valueOf throws if
                // the stored name is no Level constant.
                trySend(sharedPreferences.getString(key, null)?.let(FrameRate.Level::valueOf))
            }
        }
        send(sharedPreferences.getString(channelKey, null)?.let(FrameRate.Level::valueOf))
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when collection ends, so the listener does not outlive the flow.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
