/*
 * Analytics event for a successful advert fetch, reporting the total number of adverts received
 * and a count for each advert kind as string properties.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

data class AdvertGettingSuccessWPPlayerStatEvent(
    private val totalCount: Int,
    private val videoDirectCount: Int,
    private val videoSkippableDirectCount: Int,

    private val audioMidrollCount: Int,
    private val videoMidrollCount: Int,

    private val videoIma3Count: Int
) : WPPlayerStatEvent(title = "Get adverts success") {

    /**
     * The keys are inserted in a different order from the constructor parameters, with the ima3
     * count placed before the midroll counts; mapOf keeps this insertion order.
     */
    private val parameters = mapOf(
        "total_count" to "$totalCount",

        "video_direct_count" to "$videoDirectCount",
        "video_skippable_direct_count" to "$videoSkippableDirectCount",
        "video_ima3_count" to "$videoIma3Count",

        "audio_midroll_count" to "$audioMidrollCount",
        "video_midroll_count" to "$videoMidrollCount"
    )

    override val properties: Map<String, String>
        get() = parameters
}
