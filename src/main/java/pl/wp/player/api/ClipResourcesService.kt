/*
 * Contract for fetching a clip's ad resources for a service name and clip config, and for
 * overriding ads API request parameters.
 */
package pl.wp.player.api

import io.reactivex.Observable
import app.playback.ClipConfig
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import app.ads.preroll.ClipResources

interface ClipResourcesService {
    fun addAdsApiParamsOverrides(adsApiParamsOverrides: Map<String?, Any?>?)

    fun requestAds(
        params: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Observable<ClipResources>
}
