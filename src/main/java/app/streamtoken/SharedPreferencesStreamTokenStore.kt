/*
 * Keeps one stream token under a fixed preferences key; each operation acts only when its result
 * is subscribed.
 */
package app.streamtoken

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Maybe

class SharedPreferencesStreamTokenStore(
    private val sharedPreferences: SharedPreferences,
    private val key: String
) : StreamTokenStore {

    override fun save(token: String): Completable =
        Completable.fromAction { saveToken(token) }

    override fun clear(): Completable =
        Completable.fromAction { removeToken() }

    override fun get(): Maybe<String> =
        sharedPreferences.preferenceStream(key)

    private fun saveToken(token: String) {
        // apply() updates memory at once but writes to disk in the background, so completion does
        // not mean persisted.
        sharedPreferences.edit().putString(key, token).apply()
    }

    private fun removeToken() {
        sharedPreferences.edit().remove(key).apply()
    }
}
