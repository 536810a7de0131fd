package playback

import androidx.media3.common.Format

/**
 * What a parsed manifest tells about playback: the format of its trick-mode video track, null
 * when it has none.
 */
data class PlaybackInfo(val format: Format?)
