/*
 * Mid-roll audio ad whose Ad fields all come from the constructor; its only own behaviour is
 * choosing the request type.
 */
package ad

import adrequest.AdRequest
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

data class MidrollAudio(
    override val resourceUrls: List<String>,
    override val trackingEventUrls: Map<ClipEvent, List<String>>,
    override val adPool: String?,
    override val segmentCount: Int,
    override val additionalAdData: AdditionalAdData?,
    override val adTitle: String?,
    override val campaignId: String?,
    override val extensions: List<AdExtension>
) : Ad {
    /**
     * A getter, so AdRequest.midrollAudio() is called on each read instead of being stored like
     * the request in Ima3Ad.
     */
    override val adRequest: AdRequest
        get() = AdRequest.midrollAudio()
}
