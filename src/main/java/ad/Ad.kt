/*
 * Common contract for all ad kinds: resource URLs, tracking URLs keyed by clip event, segment
 * count and campaign metadata, alongside the request inherited from AdsProvider.
 */
package ad

import app.ads.preroll.AdsProvider
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

interface Ad : AdsProvider {

    val segmentCount: Int

    val trackingEventUrls: Map<ClipEvent, List<String>>
    val additionalAdData: AdditionalAdData?

    val extensions: List<AdExtension>

    val campaignId: String?

    fun getTrackingUrls(event: ClipEvent): List<String> {
        // Events without an entry give an empty list, never null.
        return trackingEventUrls[event] ?: emptyList()
    }

    val resourceUrls: List<String>

    val adTitle: String?
    val adPool: String?
}
