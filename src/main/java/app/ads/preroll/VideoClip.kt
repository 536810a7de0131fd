/*
 * Describes a playable video whose descriptive properties default to fields of clipInfo. Its
 * stream URL is picked from clipUrls by the requested quality.
 */
package app.ads.preroll

import pl.wp.player.quality.VideoQuality
import pl.wp.player.view.controlpanel.MinimalAge
import adrequest.AdRequest

interface VideoClip : AdsProvider {
    val title: String?
        get() = clipInfo.title
    val description: String?
        get() = clipInfo.description
    val id: String?
        get() = clipInfo.screenshotUrl
    val seriesName: String?
        get() = clipInfo.mediaOwner
    val clipInfo: ClipInfo
    val clipUrls: ClipUrls
    val imageUrl: String?
        get() = clipInfo.mediaPlayerSource
    val minimalAge: MinimalAge
        get() = clipInfo.minimalAge
    /**
     * Unless overridden, a video reports a default ad request, and ClipResources.isLive and
     * isLinear read that request's flags.
     */
    override val adRequest: AdRequest
        get() = AdRequest.createDefault()

    fun getUrlForQuality(videoQuality: VideoQuality): String =
        videoQuality.getCorrectQualityUrl(clipUrls)
}
