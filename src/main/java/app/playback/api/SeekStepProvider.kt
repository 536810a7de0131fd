package app.playback.api

/**
 * Provider for seek step in player
 */
interface SeekStepProvider {
    /**
     * Step size used when the player seeks; the unit is not fixed by this interface.
     */
    fun getSeekStep(): Int
}
