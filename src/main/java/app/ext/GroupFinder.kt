package app.ext

import app.media.TrackOptions

/**
 * Returns the first supported subtitle track, or null if there is none.
 */
fun List<TrackOptions.SubtitleTrackOptions>.findFirstAvailable(): TrackOptions.SubtitleTrackOptions? =
    find { option -> option.isSupported() }
