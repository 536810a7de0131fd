package app.update2

import xk.a_2
import xk.x_2

/**
 * Reject counter for flexible updates, written and read through deferred wrappers.
 */
interface UpdateCounterRepository {
    fun saveRejectCounter(rejectCounter: Int): a_2
    fun get(): x_2<Int>
}
