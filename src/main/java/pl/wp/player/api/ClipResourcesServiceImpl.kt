/*
 * Fetches ad info from AdsService, logs a statistics event for success or failure, and turns the
 * result into ClipResources through ClipRequestBuilder. Errors never reach callers of requestAds,
 * because getAds replaces them with an empty AdsInfo after logging. A failed fetch is therefore
 * mapped like a response that returned no ads.
 */
package pl.wp.player.api

import app.ads.events.AdvertGettingFailureWPPlayerStatEvent
import app.ads.events.AdvertGettingSuccessWPPlayerStatEvent
import io.reactivex.Observable
import app.logging.AppLogger
import app.playback.ClipConfig
import pl.wp.player.ClipRequestBuilder
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.player.api.ads.impl.wptv.AdsService
import pl.wp.player.entity.ClipType
import app.ads.preroll.AdsInfo
import app.ads.preroll.empty
import app.ads.preroll.AdsProvider
import app.ads.preroll.ClipResources

internal class ClipResourcesServiceImpl(
    private val adsService: AdsService,
) : ClipResourcesService {
    /**
     * doOnError runs before onErrorReturn swallows the error, so the failure event still carries
     * the original message.
     */
    private fun getAds(
        params: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Observable<AdsInfo> = adsService.callForAdsInfo(params, serviceName, clipConfig)
        .doOnNext { logGettingAdvertSuccess(it.availableAds) }
        .doOnError { logGettingAdvertFailure(it) }
        .onErrorReturn { empty() }

    override fun addAdsApiParamsOverrides(adsApiParamsOverrides: Map<String?, Any?>?) {
        // Drops every entry whose key or value is null, so {"a" to 1, null to 2, "b" to null}
        // becomes {"a" to 1}; a null map is passed on as null.
        adsService.addAdsApiParamsOverrides(adsApiParamsOverrides?.entries?.mapNotNull { (key, value) -> value?.let { key?.to(it) } }?.toMap())
    }

    override fun requestAds(
        params: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Observable<ClipResources> = getAds(params, serviceName, clipConfig, )
        .map { ads -> ClipRequestBuilder.create(clipConfig, ads) }

    private fun logGettingAdvertFailure(error: Throwable) {
        AppLogger.logEvent(AdvertGettingFailureWPPlayerStatEvent(error.message))
    }

    private fun logGettingAdvertSuccess(ads: List<AdsProvider>) {
        // Counts ads per clip type; a type absent from the grouping reports 0, and types not
        // listed below count only toward totalCount.
        val groupedAdsProviders = ads.groupBy { it.adRequest.clipType }

        AppLogger.logEvent(
            AdvertGettingSuccessWPPlayerStatEvent(
                totalCount = ads.size,
                videoDirectCount = groupedAdsProviders[ClipType.PREROLL]?.size ?: 0,
                videoSkippableDirectCount = groupedAdsProviders[ClipType.PREROLL_SKIPPABLE]?.size ?: 0,
                audioMidrollCount = groupedAdsProviders[ClipType.MIDROLL_AUDIO]?.size ?: 0,
                videoMidrollCount = groupedAdsProviders[ClipType.MIDROLL_VIDEO]?.size ?: 0,
                videoIma3Count = groupedAdsProviders[ClipType.IMA3]?.size ?: 0,
            )
        )
    }
}
