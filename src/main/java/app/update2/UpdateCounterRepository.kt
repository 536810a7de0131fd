/*
 * Contract for saving and reading the reject counter through Rx Completable and Single.
 */
package app.update2

import io.reactivex.Completable
import io.reactivex.Single

interface UpdateCounterRepository {
    fun saveRejectCounter(rejectCounter: Int): Completable
    fun get(): Single<Int>
}
