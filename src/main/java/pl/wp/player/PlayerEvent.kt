/*
 * Describes one player event as a flat record. Whether the clip is an ad, ad counts, ad metadata,
 * media times, quality and bitrate, download timings, streaming hosts and errors all sit side by
 * side. Most fields are nullable, so one type can carry any event type and leave unrelated values
 * empty. The non-null fields, such as type, media times, quality string and buffer percentage,
 * must be set for every event.
 */
package pl.wp.player

import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.entity.ClipType
import app.playback.ClipConfig

/**
 * Being a data class, events compare by value, and copy can derive a variant with a few fields
 * changed.
 */
data class PlayerEvent(
    val type: PlayerEventType,
    val isAd: Boolean,
    val isDaiAdBlock: Boolean,
    val clipType: ClipType?,
    val clipUrl: String?,
    val clipConfig: ClipConfig?,
    val adCount: Int?,
    val remainingAdsCount: Int?,
    val remainingAdsSegmentCount: Int?,
    val adBlockEndInMillis: Long?,
    val additionalAdData: AdditionalAdData?,
    val mediaTimeMs: Long,
    val mediaTotalTimeMs: Long,
    val mediaQuality: String,
    val adsOnly: Boolean,
    val mediaPlayerSource: String?,
    val mediaOwner: String?,
    val mediaAdRequest: Int?,
    val mediaAdForm: String?,
    val mediaId: Int?,
    val mediaAdBlockSegmentCount: Int?,
    val mediaStreamType: String?,
    val mediaBufferPercentage: Int,
    val videoQuality: Int?,
    val videoBitrate: Int?,
    val manifestDownloadTime: Long?,
    val videoIndexOfQuality: Int?,
    val videoNumbersOfQualities: Int?,
    val chunkUrl: String?,
    val videoChunkDownloadTime: Long?,
    val audioChunkDownloadTime: Long?,
    val manifestStreamingHost: String?,
    val chunkStreamingHost: String?,
    val manifestErrorCode: Int?,
    val adTitle: String?,
    val campaignId: String?,
    val viewability: Boolean,
    val isAdClicked: Boolean,
    val cdnUrl: String?,
    val timeShiftValueInMillis: Long?,
    val userEmailHash: String?
)
