/*
 * Produces a fixed ladder of playback speed choices from .25 to 2 and marks the one matching the
 * player's current speed.
 */
package app.trackselection

import androidx.media3.common.PlaybackParameters
import app.media.PlaybackSpeedOptions

internal open class SpeedOptionSource : SpeedOptionProvider {

    override fun speedOptions(playbackParameters: PlaybackParameters): List<PlaybackSpeedOptions.Speed> {
        return createSpeedOptions(
            playbackParameters.speed,
            listOf(
                .25f,
                .5f,
                .75f,
                1f,
                1.25f,
                1.5f,
                2f,
            )
        )
    }

    /**
     * Creates a list of [PlaybackSpeedOptions.Speed]s; the option equal to [defaultSpeed] is selected.
     * Ensure that [defaultSpeed] and [speeds] have same units.
     */
    fun createSpeedOptions(
        defaultSpeed: Float,
        speeds: Collection<Float>
    ): List<PlaybackSpeedOptions.Speed> {
        // Matching uses exact float equality: speed 1.0 selects the 1f entry, while 1.1 selects
        // none; repeated values in speeds would each be selected.
        return speeds.map { speedOption ->
            PlaybackSpeedOptions.Speed(
                isSelected = speedOption == defaultSpeed,
                isSupported = true,
                speed = speedOption
            )
        }
    }
}
