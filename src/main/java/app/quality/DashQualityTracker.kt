/*
 * Ranks the current stream height among the representation heights of the player's DASH manifest.
 */
package app.quality

import androidx.media3.common.Player
import androidx.media3.exoplayer.dash.manifest.DashManifest

// Only the first adaptation set of the first period is considered.
internal class DashQualityTracker(private val player: Player) {

    private fun getAvailableHeights(): List<Int?> {
        // Non-DASH or absent manifests yield an empty list, so lookups return null and the count
        // is 0.
        val dashManifest = player.currentManifest as? DashManifest ?: return emptyList()
        val adaptationSet = dashManifest.getPeriod(0)?.adaptationSets?.getOrNull(0) ?: return emptyList()
        return adaptationSet.representations?.map { it.format.height } ?: emptyList()
    }

    /**
     * Heights sort ascending and the rank is 1-based: heights 1080, 360, 720 with height 720 give
     * index 1 and return 2. A null or unlisted height returns null, and duplicates resolve to
     * their first position.
     */
    fun findQualityIndex(currentStreamHeight: Int?): Int? {
        val index = getAvailableHeights().filterNotNull().sorted().indexOf(currentStreamHeight)
        return if (index >= 0) index + 1 else null
    }

    fun getQualityCount(): Int = getAvailableHeights().filterNotNull().size
}
