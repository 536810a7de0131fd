/*
 * Backs PreferenceStore with SharedPreferences, wrapping each read, write and removal in an Rx
 * type, so nothing touches storage until subscription.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPreferencesStore(private val sharedPreferences: SharedPreferences) : PreferenceStore {

    private fun removeValue(key: String) {
        sharedPreferences
                .edit()
                .remove(key)
                .commit()
    }

    /**
     * A missing key reads as 0, so an absent key and a stored zero look the same.
     */
    private fun readLong(key: String): Long {
        return sharedPreferences.getLong(key, 0)
    }

    private fun writeLong(key: String, timestamp: Long) {
        // commit writes synchronously on the subscribing thread, and its boolean result is
        // dropped.
        sharedPreferences.edit().putLong(key, timestamp).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun remove(key: String): Completable {
        return Completable.fromAction { removeValue(key) }
    }

    @SuppressLint("ApplySharedPref")
    override fun put(key: String, timestamp: Long): Completable {
        return Completable.fromAction { writeLong(key, timestamp) }
    }

    override fun get(key: String): Single<Long> {
        return Single.fromCallable { readLong(key) }
    }
}
