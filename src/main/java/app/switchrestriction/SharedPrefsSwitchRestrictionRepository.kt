/*
 * Keeps the remaining-switch count as one int in SharedPreferences. Each read or write is wrapped
 * so that it runs only when its Completable or Single is subscribed.
 */
package app.switchrestriction

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPrefsSwitchRestrictionRepository(private val preferences: SharedPreferences) : SwitchRestrictionRepository {

    companion object {
        private const val REMAINING_SWITCHES_KEY = "REMAINING_SWITCHES_KEY"
    }

    override fun setRemainingSwitches(remainingSwitches: Int): Completable = Completable.fromAction {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // get() that follows already sees the new count.
        preferences.edit().putInt(REMAINING_SWITCHES_KEY, remainingSwitches).apply()
    }

    /**
     * 0 when nothing was saved: with no waiting period stored, the next restriction starts anew.
     */
    override fun get(): Single<Int> = Single.fromCallable { preferences.getInt(REMAINING_SWITCHES_KEY, 0) }
}
