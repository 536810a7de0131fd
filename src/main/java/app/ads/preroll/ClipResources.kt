/*
 * Wraps the clip or ad now playing, with its ads context and clip config, and answers playback and
 * reporting queries about it. Most getters narrow currentClip to VideoClip or Ad with safe casts
 * and return null when it is another kind or absent. viewability and isAdClicked are the only
 * mutable fields.
 */
package app.ads.preroll

import ad.Ad
import ad.Ima3Ad
import ad.MidrollAudio
import ad.MidrollVideo
import ad.Preroll
import ad.PrerollSkippable
import app.playback.ClipConfig
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.entity.ClipMetadata
import pl.wp.player.model.MediaStreamType
import pl.wp.player.quality.VideoQuality
import pl.wp.player.statistic.toUrlList

data class ClipResources(
    val currentClip: AdsProvider?,
    val clipMetadata: ClipMetadata? = null,
    val clipConfig: ClipConfig? = null,
    val mainVideo: VideoClip?,
    val adsInfo: AdsInfo?,
    val adBlockEndInMillis: Long = 0,
    var viewability: Boolean = false,
    var isAdClicked: Boolean = false,
    val isDaiAdBlock: Boolean = false,
) {

    /**
     * Builds resources with no current clip, so the clip- and ad-specific getters return null or
     * defaults and getUrlsForQuality returns null.
     */
    constructor(
        mainVideo: VideoClip?,
        adsInfo: AdsInfo?,
        clipMetadata: ClipMetadata?,
        clipConfig: ClipConfig?,
        adBlockEndInMillis: Long
    ) : this(
        currentClip = null,
        clipMetadata = clipMetadata,
        clipConfig = clipConfig,
        mainVideo = mainVideo,
        adsInfo = adsInfo,
        adBlockEndInMillis = adBlockEndInMillis,
        isDaiAdBlock = false
    )

    /**
     * These body properties are computed once from the constructor values. They are not part of
     * equals, hashCode or toString, and copy recomputes them.
     */
    val adPosition = adsInfo?.countAdsFitting(asAd()) ?: 0
    val adCount = adsInfo?.remainingSegmentCount
    val adExtensions = asAd()?.extensions ?: emptyList()

    fun isPreroll() = currentClip is Ima3Ad

    fun isLive() = currentClip?.adRequest?.isLive == true

    fun isLinear() = currentClip?.adRequest?.isLinear == true

    fun getAdsListSize() = adsInfo?.availableAds?.size ?: 0

    fun getAdId() = (currentClip as? Ad)?.adTitle

    fun getAdTitle() = (currentClip as? Ad)?.campaignId

    fun getAdditionalAdData() = asAd()?.additionalAdData

    fun getDuration() = asVideo()?.clipInfo?.mid

    fun getSeriesName() = asVideo()?.seriesName

    fun getImageUrl() = asVideo()?.imageUrl

    fun getAdOrder() = asAd()?.segmentCount

    /**
     * adPool is lowercased first, so "Preroll" gives 0 and "PREROLL PASSBACK" gives 1. Other pools
     * and non-ad clips give null.
     */
    fun getPrerollIndex() =
        when (asAd()?.adPool?.lowercase()) {
            "preroll" -> 0
            "preroll passback" -> 1
            else -> null
        }

    /**
     * RegularClip is checked before the ad types, and any other AdsProvider yields null. For
     * example, a midroll with resourceUrls [a, b] and config URLs [b] intersects to {b}, giving
     * "jingiel".
     */
    fun getAdType(): String? =
        when (currentClip) {
            is RegularClip -> "content"
            is Preroll, is PrerollSkippable, is Ima3Ad -> "preroll"
            // a midroll sharing a resource with the clip config's URLs counts as a jingle
            is MidrollAudio, is MidrollVideo ->
                if (((currentClip as Ad).resourceUrls intersect clipConfig.toUrlList().toSet())
                        .isNotEmpty()) {
                    "jingiel"
                } else {
                    "midroll"
                }
            else -> null
        }

    /**
     * A VideoClip takes its stream type from clipConfig and falls back to VIDEO when the config or
     * its type is null. Audio midrolls give AUDIO, and every other clip gives VIDEO.
     */
    fun getStreamType() =
        when (currentClip) {
            is VideoClip -> clipConfig?.mainMediaStreamType ?: MediaStreamType.VIDEO
            is MidrollAudio -> MediaStreamType.AUDIO
            else -> MediaStreamType.VIDEO
        }.value

    /** @throws WPPlayerException */
    fun getUrlsForQuality(videoQuality: VideoQuality): List<String>? =
        currentClip?.let {
            // A video gives one URL chosen for the quality. An ad gives all its resource URLs
            // whatever the quality, and any other AdsProvider throws.
            when (it) {
                is VideoClip -> listOf(it.getUrlForQuality(videoQuality))
                is Ad -> it.resourceUrls
                else -> throw WPPlayerException("unknown clip type " + it.javaClass.name)
            }
        }

    private fun asVideo() = currentClip as? VideoClip

    private fun asAd() = currentClip as? Ad
}
