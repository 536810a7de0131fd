/*
 * Builds the player's AdsInfo with nothing played yet, so remaining segments equal the total.
 */
package pl.wp.player.api.ads.impl.wptv.converter

import pl.wp.player.api.ads.impl.wptv.AdsInfoFromWpTv
import pl.wp.player.util.withScheme
import app.ads.preroll.AdsInfo

internal object AdInfosConverter {

    /**
     * Missing gwpParameters give zero segments and a null capping URL; missing ads give an empty
     * list.
     */
    fun toAdsInfo(adsInfoFromWpTv: AdsInfoFromWpTv) = AdsInfo(
        segmentCount = adsInfoFromWpTv.gwpParameters?.maxBlockSegmentCount ?: 0,
        playedSegmentCount = 0,
        remainingSegmentCount = adsInfoFromWpTv.gwpParameters?.maxBlockSegmentCount ?: 0,
        cappingUrl = adsInfoFromWpTv.gwpParameters?.capping?.url?.withScheme(),
        availableAds = adsInfoFromWpTv.ads?.toAdvertisements().orEmpty(),
    )
}
