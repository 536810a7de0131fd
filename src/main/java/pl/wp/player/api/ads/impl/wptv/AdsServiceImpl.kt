/*
 * Requests ad info from a remote API: the endpoint comes from the clip's ad type, the query from
 * the query builder, and the response is converted to AdsInfo. Overrides sent to the builder
 * beforehand shape later queries, so they should be added before callForAdsInfo.
 */
package pl.wp.player.api.ads.impl.wptv

import pl.wp.player.api.ads.impl.wptv.converter.AdInfosConverter
import pl.wp.player.entity.AdType
import app.playback.ClipConfig
import app.ads.preroll.AdsInfo
import io.reactivex.Observable

@Suppress("KDocMissingDocumentation", "TooGenericExceptionCaught")
internal class AdsServiceImpl(
    private val adsInfoRekWpApi: AdsInfoRekWpApi,
    private val adsQueryBuilder: AdsQueryBuilder,
) : AdsService {
    /**
     * The when has no else branch, so adding an AdType value fails compilation until an endpoint
     * is chosen here.
     */
    private fun getAdsUrl(adType: AdType): String = when (adType) {
        AdType.AUDIO -> "aad.xml"
        AdType.VIDEO -> "mapp.xml"
    }

    private fun getQueryMap(
        adsRequestParams: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Map<String, Any> = adsQueryBuilder.createQueryMap(adsRequestParams, serviceName, clipConfig)

    override fun addAdsApiParamsOverrides(adsApiParamsOverrides: Map<String, Any>?) {
        // A null map adds nothing; otherwise each entry is passed to the builder separately.
        adsApiParamsOverrides?.forEach { adsQueryBuilder.overrideQueryParams(it.key, it.value) }
    }

    override fun callForAdsInfo(
        adsRequestParams: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig,
    ): Observable<AdsInfo> =
        adsInfoRekWpApi.call(
            url = getAdsUrl(clipConfig.adType),
            query = getQueryMap(adsRequestParams, serviceName, clipConfig),
        ).map { AdInfosConverter.toAdsInfo(it) }
}
