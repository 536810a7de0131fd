package app.ads.preroll

import ad.Ad

data class AdsInfo(
        val segmentCount: Int,
        val playedSegmentCount: Int,
        val remainingSegmentCount: Int,
        val availableAds: List<Ad>,
        val cappingUrl: String?
) {
    // Leading ads whose segments, together with the current ad's, still fit into the remaining segments
    fun listAdsFitting(currentAd: Ad?): List<Ad> {
        // Example: remaining 5, current ad 2, ads of 2, 2 and 1 segments gives 4, then 6, so only
        // the first ad is kept.
        val remainingSegments = remainingSegmentCount
        var accumulatedSegmentCount = currentAd?.segmentCount ?: 0

        // takeWhile stops at the first ad that overflows, so a smaller ad after it is never
        // included.
        return availableAds.takeWhile {
            accumulatedSegmentCount += it.segmentCount

            accumulatedSegmentCount <= remainingSegments
        }
    }

    fun countAdsFitting(currentAd: Ad?): Int {
        return listAdsFitting(currentAd).count()
    }
}
