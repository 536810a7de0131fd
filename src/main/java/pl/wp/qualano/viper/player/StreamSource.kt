/*
 * Sealed, so a when over Tv and Vod is exhaustive without an else branch.
 */
package pl.wp.qualano.viper.player

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod

/**
 * Describes what content to play.
 */
sealed class StreamSource {
    data class Tv(val channel: Channel) : StreamSource()
    data class Vod(val vod: GalverexVod, val forceSd: Boolean) : StreamSource()
}
