package trackutils

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import app.media.TrackOption
import app.media.TrackOptions

/**
 * The option as a track of the stream, with its format; null for an option without one.
 */
@UnstableApi
fun TrackOptions.SubtitleTrackOptions.autoVideoOption(): TrackOption.Video? = this as? TrackOption.Video

/**
 * The manual override that selects this option, or null when the option is not overridden.
 */
@UnstableApi
fun TrackOptions.SubtitleTrackOptions.findOverride(): TrackSelectionOverride? =
    autoVideoOption()
        ?.takeIf { it.isInOverrides }
        ?.let { TrackSelectionOverride(it.mediaTrackGroup, it.trackIndex) }

val TrackOptions.SubtitleTrackOptions.isDisabled: Boolean
    @UnstableApi get() = autoVideoOption()?.isSupported == false

/**
 * The option to go back to after trick play: the selected one.
 */
fun findFallbackTrack(options: List<TrackOptions.SubtitleTrackOptions>): TrackOptions.SubtitleTrackOptions? =
    options.firstOrNull { it.isSelected }
