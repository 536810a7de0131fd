package pl.wp.player.api.ads.impl.wptv

import app.playback.ClipConfig
import app.ads.preroll.AdsInfo
import io.reactivex.Observable

/**
 * This fetches ad info for a clip. Overrides registered here affect the query of later
 * callForAdsInfo calls.
 */
internal interface AdsService {
    /**
     * Call for ads info basing on given [adsRequestParams] and [serviceName].
     */
    fun callForAdsInfo(
        adsRequestParams: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Observable<AdsInfo>

    /**
     * Adds ads api params overrides which are later processed by call to [callForAdsInfo].
     */
    fun addAdsApiParamsOverrides(adsApiParamsOverrides: Map<String, Any>?)
}
