package app.raldanor

import app.tornetro.SimilarTvod

interface TvodPurchasesSource {
    /**
     * Returns the purchases listed for the given vodId.
     */
    suspend fun fetchPurchases(vodId: Int): List<SimilarTvod>
}
