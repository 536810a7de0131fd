/*
 * IMA3 ad built from a single URL, which becomes its only resource URL; its request is
 * AdRequest.ima3(), stored once per instance.
 */
package ad

import adrequest.AdRequest
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

data class Ima3Ad(
        val ima3Url: String,
        override val trackingEventUrls: Map<ClipEvent, List<String>>,
        override val adPool: String?,
        override val segmentCount: Int,
        override val adTitle: String?,
        override val campaignId: String?,
        override val extensions: List<AdExtension>,
) : Ad {

    /**
     * Declared outside the constructor, so it starts null and is ignored by equals, hashCode and
     * copy.
     */
    override var additionalAdData: AdditionalAdData? = null
    override val adRequest: AdRequest = AdRequest.ima3()

    override val resourceUrls: List<String> = listOf(ima3Url)
}
