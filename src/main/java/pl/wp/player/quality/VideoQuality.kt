/*
 * Two qualities that each pick their own url from a ClipUrls and switch to the other, so calling
 * switchQuality twice gives back the starting value.
 */
package pl.wp.player.quality

import app.ads.preroll.ClipUrls

enum class VideoQuality {
    HD {
        override fun getCorrectQualityUrl(clipUrls: ClipUrls) = clipUrls.highQualityUrl
        override fun switchQuality() = LQ
    },
    LQ {
        override fun getCorrectQualityUrl(clipUrls: ClipUrls) = clipUrls.lowQualityUrl
        override fun switchQuality() = HD
    };

    abstract fun getCorrectQualityUrl(clipUrls: ClipUrls): String
    abstract fun switchQuality(): VideoQuality
}
