/*
 * Saves and reads back a single timestamp through Completable and Single calls.
 */
package app.restriction

import io.reactivex.Completable
import io.reactivex.Single

interface RestrictionTimestampStore {

    fun saveTimestamp(timestamp: Long): Completable

    fun get(): Single<Long>
}
