/*
 * Synchronises purchases for the given context as a suspending operation.
 */
package app.raldanor

import android.content.Context

interface PurchaseSyncer {
    suspend fun syncPurchases(context: Context)
}
