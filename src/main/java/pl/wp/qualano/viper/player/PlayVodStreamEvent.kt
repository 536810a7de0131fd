/*
 * Bundles a GalverexVod with playback options; only vod and forceSd lack defaults, and the rest
 * default to null or false.
 */
package pl.wp.qualano.viper.player

import pl.wp.qualano.data.entity.vod.GalverexVod

data class PlayVodStreamEvent(
    val vod: GalverexVod,
    val preferredAudioLanguage: String? = null,
    val initialPlaybackPosition: Long? = null,
    val forceSd: Boolean,
    val shouldClosePreviousSession: Boolean = false,
)
