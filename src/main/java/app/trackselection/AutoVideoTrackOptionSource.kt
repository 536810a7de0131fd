/*
 * Builds the adaptive video option list: each auto video track becomes an option, then one auto
 * entry describing the best format is appended. buildOptions computes one flag saying whether the
 * selection counts as auto and passes it to buildGroupOptions to suppress per-track selection.
 * getAutoVideoTrack fills its own flags from the interface defaults. The best format is ranked by
 * height, then width, then bitrate, through chained comparators.
 */
package app.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import trackgroups.TrackGroups
import trackoptions.AutoVideoTrack
import trackoptions.DefaultAutoVideoTrackOption
import trackoptions.TrackOption
import trackoptions.TrackOptions

internal open class AutoVideoTrackOptionSource : AutoVideoTrackOptionProvider {

    override fun defaultOptions(): List<TrackOptions.SubtitleTrackOptions> {
        return listOf(DefaultAutoVideoTrackOption(isSelected = true, isSupported = true))
    }

    @UnstableApi
    override fun buildOptions(groups: List<Tracks.Group>, trackSelectionParameters: TrackSelectionParameters): List<TrackOptions.SubtitleTrackOptions> {

        // When this flag is true, every per-track option is built unselected, leaving the auto
        // entry as the selected one.
        val selected = AutoVideoTrackOptionProvider.hasMultipleSelectedTracks(TrackGroups.autoVideoTrackGroups(groups))

        val trackGroups = TrackGroups.autoVideoTrackGroups(groups)

        return trackGroups
            .fold(emptyList()) { acc, group ->
                acc + buildGroupOptions(group, selected, trackSelectionParameters)
            }
            .let {
                // Only groups are passed, so isSelected and isSupported come from the interface
                // defaults computed on these same groups.
                val autoTrack = getAutoVideoTrack(trackGroups)
                // No auto video formats means no auto entry, and the result is then empty.
                if (autoTrack != null) {
                    it + autoTrack
                } else {
                    it
                }
            }
    }

    private class HeightComparator : Comparator<Format> {
        override fun compare(a: Format, b: Format): Int {
            return a.height.compareTo(b.height)
        }
    }

    /**
     * Consults width only on a tie, e.g. two formats 720 high at widths 960 and 1280 rank the 1280
     * one higher.
     */
    private class WidthTieBreakComparator(val comparator: Comparator<Format>) : Comparator<Format> {
        override fun compare(a: Format, b: Format): Int {
            val originalComparison = comparator.compare(a,b)
            return if (originalComparison == 0) {
                // Compare by width if there's a tie.
                a.width.compareTo(b.width)
            } else {
                originalComparison
            }
        }
    }

    /**
     * Applied outermost, so bitrate decides only when height and width both tie.
     */
    private class BitrateTieBreakComparator(val comparator: Comparator<Format>) : Comparator<Format> {
        override fun compare(a: Format, b: Format): Int {
            val originalComparison = comparator.compare(a, b)
            return if (originalComparison == 0) {
                // Compare by bitrate if there's a tie.
                a.bitrate.compareTo(b.bitrate)
            } else {
                originalComparison
            }
        }
    }

    @UnstableApi
    override fun getAutoVideoTrack(
        groups: List<Tracks.Group>,
        trackIndex: Int,
        isSelected: Boolean,
        isSupported: Boolean
    ): AutoVideoTrack? {
        val formats = TrackGroups.autoVideoTrackGroups(groups).flatMap { group ->
            buildList(group.length) {
                repeat(group.length) { index ->
                    add(group.getTrackFormat(index))
                }
            }
        }

        val comparator = HeightComparator()
        val tieBreakComparator = WidthTieBreakComparator(comparator)
        val finalComparator = BitrateTieBreakComparator(tieBreakComparator)

        // Picks the largest format under this ordering; Media3 reports unknown dimensions or
        // bitrate as Format.NO_VALUE (-1), which ranks below any known value. Returns null on an
        // empty list.
        val bestFormat = formats.maxWithOrNull(finalComparator)

        return if (bestFormat != null) {
            AutoVideoTrack(
                isSelected = isSelected,
                isSupported = isSupported,
                width = bestFormat.width,
                height = bestFormat.height,
                bitrate = bestFormat.bitrate
            )
        } else {
            null
        }
    }

    @UnstableApi
    open fun buildGroupOptions(group: Tracks.Group, autoSelected: Boolean, trackSelectionParameters: TrackSelectionParameters): List<TrackOption.AutoVideoTrackOption> {
        val size = group.length
        return List(size) { index ->
            val format = group.getTrackFormat(index)
            val isSelected: Boolean
            // When auto counts as selected, createVideoOption receives false, so every option here
            // is unselected.
            if (autoSelected) {
                isSelected = false
            } else {
                isSelected = group.isTrackSelected(index)
            }
            createVideoOption(group, trackSelectionParameters, isSelected, format, index)
        }
    }
}
