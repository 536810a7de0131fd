/*
 * Tracks similar titles as either idle, with no list, or success, holding the fetched list.
 */
package tvod.state

import app.tornetro.SimilarTVOD

sealed class SimilarTvodsState {
    object SimilarTvodsIdle : SimilarTvodsState()
    data class Success(val similarTVODs: List<SimilarTVOD>) : SimilarTvodsState()
}
