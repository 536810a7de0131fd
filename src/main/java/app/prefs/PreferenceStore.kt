/*
 * Stores long values by key, with each operation exposed as an Rx type.
 */
package app.prefs

import io.reactivex.Completable
import io.reactivex.Single

interface PreferenceStore {

    fun remove(key: String): Completable

    fun put(key: String, timestamp: Long): Completable

    operator fun get(key: String): Single<Long>
}
