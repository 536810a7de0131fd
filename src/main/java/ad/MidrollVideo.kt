/*
 * Mid-roll video ad that is also a CappingSource, offering its click-through URL as the capping
 * url; every Ad field comes from the constructor.
 */
package ad

import adrequest.AdRequest
import app.ads.preroll.CappingSource
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

data class MidrollVideo(
        override val resourceUrls: List<String>,
        override val trackingEventUrls: Map<ClipEvent, List<String>>,
        val clickThroughUrl: String?,
        override val adPool: String?,
        override val segmentCount: Int,
        override val additionalAdData: AdditionalAdData?,
        override val adTitle: String?,
        override val campaignId: String?,
        override val extensions: List<AdExtension>
) : Ad, CappingSource {

    /**
     * Computed on each read and not a constructor property, so data-class equality ignores it.
     */
    override val adRequest: AdRequest
        get() = AdRequest.midrollVideo()
    /**
     * Null when the ad has no click-through URL.
     */
    override val url: String?
        get() = clickThroughUrl
}
