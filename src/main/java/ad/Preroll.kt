/*
 * Pre-roll ad with the same fields as MidrollVideo, also exposing clickThroughUrl as its
 * CappingSource url, but asking for AdRequest.preroll().
 */
package ad

import adrequest.AdRequest
import app.ads.preroll.CappingSource
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

data class Preroll(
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

    override val adRequest: AdRequest
        get() = AdRequest.preroll()
    /**
     * Forwards clickThroughUrl, so two Preroll values that are equal under data-class equality
     * also have the same url.
     */
    override val url: String?
        get() = clickThroughUrl
}
