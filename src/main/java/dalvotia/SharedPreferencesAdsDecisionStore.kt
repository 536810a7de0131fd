/*
 * Keeps the decision timestamp as one long in SharedPreferences. Each method wraps its access in a
 * deferred Rx source, so storage is read or written only on subscription.
 */
package dalvotia

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPreferencesAdsDecisionStore(private val preferences: SharedPreferences) : AdsDecisionStore {

    /**
     * commit() writes synchronously, so the Completable completes only after the removal has been
     * persisted.
     */
    @SuppressLint("ApplySharedPref")
    override fun clear(): Completable = Completable
        .fromAction { preferences.edit().remove(KEY_ADS_AGREEMENTS_DECISION_TIMESTAMP).commit() }

    /**
     * Emits 0 when nothing has been stored or after clear().
     */
    override fun getDecisionTimestamp(): Single<Long> = Single
        .fromCallable { preferences.getLong(KEY_ADS_AGREEMENTS_DECISION_TIMESTAMP, 0) }

    @SuppressLint("ApplySharedPref")
    override fun setDecisionTimestamp(timestamp: Long): Completable = Completable
        .fromAction { preferences.edit().putLong(KEY_ADS_AGREEMENTS_DECISION_TIMESTAMP, timestamp).commit() }

    private companion object {
        private const val KEY_ADS_AGREEMENTS_DECISION_TIMESTAMP = "ADS_AGREEMENTS_DECISION_TIMESTAMP"
    }
}
