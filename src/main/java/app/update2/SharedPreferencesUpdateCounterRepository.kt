/*
 * Persists one integer reject counter in SharedPreferences under a single fixed key, exposing the
 * write as a Completable and the read as a Single. Neither touches storage until subscribed, and
 * each subscription repeats the read or write.
 */
package app.update2

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPreferencesUpdateCounterRepository(private val sharedPreferences: SharedPreferences) : UpdateCounterRepository {

    companion object {
        private const val FLEXIBLE_UPDATE_COUNTER_KEY = "FLEXIBLE_UPDATE_COUNTER"
    }

    /**
     * Lint is suppressed because writeRejectCounter uses commit() instead of apply().
     */
    @SuppressLint("ApplySharedPref")
    override fun saveRejectCounter(rejectCounter: Int): Completable =
        Completable.fromAction { writeRejectCounter(rejectCounter) }

    override fun get(): Single<Int> = Single.fromCallable { readRejectCounter() }

    // -1 when no counter has been stored yet
    private fun readRejectCounter(): Int = sharedPreferences.getInt(FLEXIBLE_UPDATE_COUNTER_KEY, -1)

    private fun writeRejectCounter(rejectCounter: Int) {
        // commit() writes synchronously on whatever thread subscribes to the Completable, so the
        // write has finished when it completes.
        sharedPreferences.edit().putInt(FLEXIBLE_UPDATE_COUNTER_KEY, rejectCounter).commit()
    }
}
