/*
 * Immutable player settings with defaults, where withoutAutoPlay returns a copy with autoplay off
 * and every other field kept.
 */
package pl.wp.player.impl

import pl.wp.player.api.ads.impl.wptv.AdsRequestParams

data class WPPlayerSettings(
    val autoPlay: Boolean = false,
    val controlsBarVisible: Boolean = true,
    val defaultErrorHandling: Boolean = true,
    val serviceName: String? = null,
    val prerollParams: AdsRequestParams? = null,
    val midrollParams: AdsRequestParams? = null,
) {
    fun withoutAutoPlay() = copy(
        autoPlay = false,
    )
}
