/*
 * Sealed player states, so a when over them can be exhaustive; four are singletons, while Playing
 * and Ads carry data.
 */
package app.model

import pl.wp.player.entity.ClipType

sealed class PlayerState2 {

    object Idle : PlayerState2()

    object Loading : PlayerState2()

    data class Playing(
        val isAd: Boolean,
        val clipType: ClipType?,
        val remainingAdsSegmentCount: Int,
        val url: String?,
        val adBlockEndInMillis: Long?,
        val isDaiAdBlock: Boolean
    ) : PlayerState2()

    object Paused : PlayerState2()

    object Finished : PlayerState2()

    /**
     * Plain class, so two Ads with equal adsOnly are not equal.
     */
    class Ads(val adsOnly: Boolean): PlayerState2()
}
