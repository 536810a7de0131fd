/*
 * Emits the stored TCF consent string at once and again on each change to its SharedPreferences
 * key, flushing cookies before each change. The listener stays registered until the collector
 * stops.
 */
package pl.wp.qualano.superapp.web_service.usecase

import android.content.SharedPreferences
import android.webkit.CookieManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import pl.wp.androidgdpr.TCFKeys

class GetTCFCookiesChanges(
    private val prefs: SharedPreferences,
    private val cookieManager: CookieManager,
) {

    fun readTcString(): String? = prefs.getString(TCFKeys.TcString.keyName, null)

    operator fun invoke(): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == TCFKeys.TcString.keyName) {
                cookieManager.flush()
                // trySend is used because the listener callback cannot suspend. A change that
                // leaves the value null emits nothing.
                readTcString()?.let { trySend(it) }
            }
        }

        readTcString()?.let { send(it) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.distinctUntilChanged()
}
