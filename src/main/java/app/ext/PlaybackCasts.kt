/*
 * Downcasts TrackOptions with as?, giving null for any other type.
 */
package app.ext

import androidx.media3.common.util.UnstableApi
import app.media.AutoVideoTrack
import app.media.TrackOption
import app.media.TrackOptions

/** Safe downcasts of [TrackOptions]. */
@OptIn(UnstableApi::class)
fun TrackOptions.asPlaybackHolder(): AutoVideoTrack? =
    this as? AutoVideoTrack

/**
 * Callers must opt in to UnstableApi here, while the cast above opts in internally.
 */
@UnstableApi
fun TrackOptions.asTrackHolder(): TrackOption.AutoVideoTrackOption? =
    this as? TrackOption.AutoVideoTrackOption
