/*
 * Reactive contract to read, write and clear one stored decision timestamp.
 */
package dalvotia

import io.reactivex.Completable
import io.reactivex.Single

interface AdsDecisionStore {

    fun getDecisionTimestamp(): Single<Long>

    fun setDecisionTimestamp(timestamp: Long): Completable

    fun clear(): Completable
}
