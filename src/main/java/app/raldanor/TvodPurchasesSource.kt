/*
 * Fetches similar-TVOD purchase entries for a VOD id in a suspending call.
 */
package app.raldanor

import app.tornetro.SimilarTVOD

interface TvodPurchasesSource {
    suspend fun fetchPurchases(vodId: Int): List<SimilarTVOD>
}
