/*
 * Analytics event sent when an advert block is set up, reporting the advert count and the
 * accumulated, played and remaining segment counts.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

data class AdsBlockInitializationWPPlayerStatEvent(
    private val adsCount: Int,
    private val accumulatedAdsSegments: Int,
    private val playedSegmentCount: Int,
    private val remainingSegmentCount: Int
) : WPPlayerStatEvent(title = "Adverts block initialization") {

    /**
     * Built once when the event is created; each count becomes a decimal string, so 3 becomes "3".
     */
    private val parameters = mapOf(
        "ads_count" to "$adsCount",
        "accumulated_ads_segments" to "$accumulatedAdsSegments",
        "played_segment_count" to "$playedSegmentCount",
        "remaining_segment_count" to "$remainingSegmentCount"
    )

    override val properties: Map<String, String>
        get() = parameters
}
