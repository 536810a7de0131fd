package pl.wp.player.impl

import pl.wp.player.api.ads.impl.wptv.AdsRequestParams

/**
 * What one player was built with (WPPlayerBuilder): the stream workarounds, the service name and the
 * ad request parameters, with the playback switches its state reads.
 */
data class PlayerSettings(
    val enableLolWorkaround: Boolean = false,
    val enableLipaWorkaround: Boolean = true,
    val enableBitmovinWorkaround: Boolean = true,
    val serviceName: String? = null,
    val adsParams: AdsRequestParams? = null,
    val adsParamsOverride: AdsRequestParams? = null,
    val streamId: String? = null,
    val isAutoPlay: Boolean = false,
    val isFullScreenAllowed: Boolean = true,
    val isErrorViewEnabled: Boolean = true,
) {

    /**
     * The override, where one is set, stands for the builder's parameters in the ad requests.
     */
    fun getAdsRequestParams(): AdsRequestParams? = adsParamsOverride ?: adsParams

    fun getCappingRequestParams(): AdsRequestParams? = adsParams

    /**
     * Auto-play applies to the first clip only.
     */
    fun consumeAutoPlay() = copy(isAutoPlay = false)

    fun showControlsOnError() = isErrorViewEnabled
}
