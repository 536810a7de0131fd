/*
 * Holds the id and thumbnail URL of one similar TVOD entry.
 */
package app.tornetro

data class SimilarTVOD(
        val id: Int,
        val thumbnailUrl: String
)
