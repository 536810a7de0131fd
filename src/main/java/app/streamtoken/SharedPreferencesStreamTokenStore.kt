package app.streamtoken

import android.content.SharedPreferences
import xk.a_2
import xk.i_2

class SharedPreferencesStreamTokenStore(
    private val sharedPreferences: SharedPreferences,
    private val key: String
) : StreamTokenStore {

    /**
     * Deferred, so nothing is written until subscribed.
     */
    override fun save(token: String): a_2 =
        a_2.v { saveToken(token) }

    override fun clear(): a_2 =
        a_2.v { removeToken() }

    /**
     * Empty when no token is stored.
     */
    override fun get(): i_2<String> =
        sharedPreferences.preferenceStream(key)

    private fun saveToken(token: String) {
        // apply() writes asynchronously, so completion does not mean the value reached disk.
        sharedPreferences.edit().putString(key, token).apply()
    }

    private fun removeToken() {
        sharedPreferences.edit().remove(key).apply()
    }
}
