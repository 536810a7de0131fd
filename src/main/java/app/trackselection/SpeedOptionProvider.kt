package app.trackselection

import androidx.media3.common.PlaybackParameters
import app.media.PlaybackSpeedOptions

/**
 * Interface to obtain the speed options for the player
 */
internal interface SpeedOptionProvider {

    /**
     * Returns the speeds offered to the user, with the current speed marked.
     */
    fun speedOptions(playbackParameters: PlaybackParameters): List<PlaybackSpeedOptions.Speed>
}
