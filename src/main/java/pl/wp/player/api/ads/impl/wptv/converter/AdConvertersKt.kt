/*
 * Maps one parsed ad from the service response into the player's ad types. Every mapper copies
 * tracking URLs, pool, segment count, title, campaign id and extensions; they differ in which
 * resource list they take and whether a click-through URL or additional ad data is passed.
 */
@file:JvmName("AdConvertersKt")

package pl.wp.player.api.ads.impl.wptv.converter

import ad.Ima3Ad
import ad.MidrollAudio
import ad.MidrollVideo
import ad.Preroll
import ad.PrerollSkippable
import pl.wp.player.api.ads.impl.wptv.AdsInfoFromWpTv
import pl.wp.player.util.withScheme

/**
 * A null tag URI (after its fallback) becomes an empty string before withScheme; no resource list,
 * click-through URL or additional ad data is carried.
 */
fun AdsInfoFromWpTv.Ad.toIma3Ad(): Ima3Ad = Ima3Ad(
    ima3Url = vastAdTagUriWithTagFallback.orEmpty().withScheme(),
    trackingEventUrls = trackingEventUrls,
    adPool = adPool,
    segmentCount = segmentCount,
    adTitle = adTitle,
    campaignId = campaignId,
    extensions = extensions,
)

/**
 * Takes audioUrls and has no click-through URL, unlike the video mappers.
 */
fun AdsInfoFromWpTv.Ad.toMidrollAudioAd(): MidrollAudio = MidrollAudio(
    resourceUrls = audioUrls,
    trackingEventUrls = trackingEventUrls,
    adPool = adPool,
    segmentCount = segmentCount,
    additionalAdData = additionalAdData,
    adTitle = adTitle,
    campaignId = campaignId,
    extensions = extensions,
)

fun AdsInfoFromWpTv.Ad.toMidrollVideoAd(): MidrollVideo = MidrollVideo(
    resourceUrls = videoUrls,
    trackingEventUrls = trackingEventUrls,
    clickThroughUrl = clickThroughUrl,
    adPool = adPool,
    segmentCount = segmentCount,
    additionalAdData = additionalAdData,
    adTitle = adTitle,
    campaignId = campaignId,
    extensions = extensions,
)

fun AdsInfoFromWpTv.Ad.toPrerollAd(): Preroll = Preroll(
    resourceUrls = videoUrls,
    trackingEventUrls = trackingEventUrls,
    clickThroughUrl = clickThroughUrl,
    adPool = adPool,
    segmentCount = segmentCount,
    additionalAdData = additionalAdData,
    adTitle = adTitle,
    campaignId = campaignId,
    extensions = extensions,
)

/**
 * Same fields as toPrerollAd plus skipOffset converted to milliseconds.
 */
fun AdsInfoFromWpTv.Ad.toPrerollSkippableAd(): PrerollSkippable = PrerollSkippable(
    skipOffsetInMillis = skipOffset.toMillis(),
    resourceUrls = videoUrls,
    trackingEventUrls = trackingEventUrls,
    clickThroughUrl = clickThroughUrl,
    adPool = adPool,
    segmentCount = segmentCount,
    additionalAdData = additionalAdData,
    adTitle = adTitle,
    campaignId = campaignId,
    extensions = extensions,
)
