package pl.wp.qualano.viper.player

import pl.wp.player.entity.InitializationType

/**
 * Describes the advertising mode for playback.
 */
sealed class PlaybackMode {
    /** Playback with ads; holds the arguments for [PlayerControl.initializePlayer]. */
    data class WithAds(val adBlockDuration: Int, val initializationType: InitializationType) : PlaybackMode()
    /** Playback without ads. */
    object WithoutAds : PlaybackMode()
}
