/*
 * Exposes per-VOD access state as a flow or an instant check, suspending purchase refresh and
 * restore, and nullable state of available TVODs.
 */
package app.raldanor

import app.tornetro.AvailableTvod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface TvodRepository {
    fun observeAccessState(vodId: Int): Flow<TvodAccessState>

    fun isPlayable(vodId: Int): Boolean

    suspend fun refreshPurchases()

    suspend fun restorePurchases()

    val availableTvods: StateFlow<List<AvailableTvod>?>
}
