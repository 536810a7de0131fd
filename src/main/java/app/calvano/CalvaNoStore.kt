/*
 * Asynchronously saves and reads back one stored Long timestamp.
 */
package app.calvano

import io.reactivex.Completable
import io.reactivex.Single

internal interface CalvaNoStore {
    fun saveTimestamp(timestamp: Long): Completable

    fun get(): Single<Long>
}
