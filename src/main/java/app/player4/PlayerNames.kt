package app.player4

import androidx.media3.common.C
import androidx.media3.common.Player

/**
 * Maps integer constants to their human-readable names for ExoPlayer/Media3 types.
 */
object PlayerNames {

    /**
     * Returns the name for a given load data type.
     * Based on androidx.media3.common.C.DataType.
     */
    @JvmStatic
    fun mediaTypeName(type: Int?): String? {
        // A null type falls to the else branch and returns null, so a missing value stays absent
        // instead of becoming "UNKNOWN".
        return when (type) {
            C.DATA_TYPE_MEDIA -> "MEDIA"
            C.DATA_TYPE_MANIFEST -> "MANIFEST"
            C.DATA_TYPE_DRM -> "DRM"
            else -> type?.let { "UNKNOWN($it)" }
        }
    }

    /**
     * Returns the name for a given playback state.
     * Based on androidx.media3.common.Player.State.
     */
    @JvmStatic
    fun playbackStateName(state: Int?): String? {
        // Null state returns null; any other unmatched value is named by its number, e.g. 7 gives
        // "UNKNOWN(7)".
        return when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> state?.let { "UNKNOWN($it)" }
        }
    }

    /**
     * Returns the name for a given track type constant.
     * Based on androidx.media3.common.C.TrackType.
     */
    @JvmStatic
    fun trackTypeName(type: Int?): String? {
        // Only audio, video and text have names; any other type, e.g. 5, gives "UNKNOWN(5)".
        return when (type) {
            C.TRACK_TYPE_AUDIO -> "AUDIO"
            C.TRACK_TYPE_VIDEO -> "VIDEO"
            C.TRACK_TYPE_TEXT -> "TEXT"
            else -> type?.let { "UNKNOWN($it)" }
        }
    }
}
