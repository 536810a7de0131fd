/*
 * Persists the timestamp in SharedPreferences under one fixed key, wrapping each read and write in
 * a deferred Rx source that runs only on subscription.
 */
package app.calvano

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

internal class SharedPrefsCalvaNoStore(private val sharedPreferences: SharedPreferences) : CalvaNoStore {

    /**
     * Reads 0 when nothing has been saved yet.
     */
    private val timestamp: Long
        get() = sharedPreferences.getLong(SWITCH_TEASE_TIMESTAMP_KEY, 0)

    /**
     * commit() writes synchronously and returns a success flag, which fromAction ignores.
     */
    private fun setTimestamp(value: Long) = sharedPreferences.edit().putLong(SWITCH_TEASE_TIMESTAMP_KEY, value).commit()

    @SuppressLint("ApplySharedPref")
    override fun saveTimestamp(timestamp: Long) = Completable.fromAction { setTimestamp(timestamp) }

    override fun get() = Single.fromCallable { timestamp }

    companion object {

        const val SWITCH_TEASE_TIMESTAMP_KEY = "SWITCH_TEASE_TIMESTAMP_KEY"
    }
}
