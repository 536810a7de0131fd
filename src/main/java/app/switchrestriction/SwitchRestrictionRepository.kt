package app.switchrestriction

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Persists and reads back how many channel switches remain.
 */
interface SwitchRestrictionRepository {

    fun setRemainingSwitches(remainingSwitches: Int): Completable

    fun get(): Single<Int>
}
