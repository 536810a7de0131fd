package app.calvano

import xk.Completable
import xk.Single

/**
 * Timestamp work is deferred until the returned Completable or Single is subscribed.
 */
internal interface CalvaNoStore {
    fun saveTimestamp(timestamp: Long): Completable

    fun get(): Single<Long>
}
