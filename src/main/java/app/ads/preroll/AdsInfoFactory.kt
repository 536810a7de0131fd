/*
 * Supplies an empty AdsInfo: zero segments, no ads, null capping URL.
 */
@file:JvmName("AdsInfoFactory")

package app.ads.preroll

fun empty() = AdsInfo(
        segmentCount = 0,
        playedSegmentCount = 0,
        remainingSegmentCount = 0,
        availableAds = listOf(),
        cappingUrl = null)
