/*
 * Keeps the restriction timestamp in SharedPreferences under one fixed key, with the write and the
 * read wrapped in deferred Rx sources that do nothing until subscribed.
 */
package app.restriction

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPrefsRestrictionStore(private val preferences: SharedPreferences) : RestrictionTimestampStore {

    companion object {
        private const val SWITCH_RESTRICTION_TIMESTAMP_KEY = "SWITCH_RESTRICTION_TIMESTAMP_KEY"
    }

    @SuppressLint("ApplySharedPref")
    override fun saveTimestamp(timestamp: Long): Completable {
        return Completable.fromAction {
            // commit writes synchronously, so the Completable completes only after the write; the
            // returned boolean is ignored.
            preferences.edit().putLong(SWITCH_RESTRICTION_TIMESTAMP_KEY, timestamp).commit()
        }
    }

    override fun get(): Single<Long> {
        return Single.fromCallable {
            // Gives 0 when nothing has been saved yet.
            preferences.getLong(SWITCH_RESTRICTION_TIMESTAMP_KEY, 0L)
        }
    }
}
