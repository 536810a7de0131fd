/*
 * Skippable pre-roll ad that carries a skip offset and passes it into its AdRequest; it also gives
 * clickThroughUrl as its CappingSource url.
 */
package ad

import adrequest.AdRequest
import app.ads.preroll.CappingSource
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

data class PrerollSkippable(
    val skipOffsetInMillis: Long,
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
     * The offset is read on every access, so a copy with a new skipOffsetInMillis builds its
     * request with that new offset.
     */
    override val adRequest: AdRequest
        get() = AdRequest.prerollSkippable(skipOffsetInMillis)
    override val url: String?
        get() = clickThroughUrl
}
