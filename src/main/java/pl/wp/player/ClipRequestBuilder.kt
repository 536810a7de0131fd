/*
 * Builds a ClipResources from a movie URL, a list of ads, ad counters and clip settings, using
 * chained setters that each return this builder. The setters only store values in fields, and
 * build reads them all at once. Call order does not matter, with one exception: withClips replaces
 * the ad list, so jingles added before it are lost. The create helper fills everything from a
 * ClipConfig and an optional AdsInfo, adds jingles, and then builds.
 */
package pl.wp.player

import ad.Ad
import ad.appendAd
import ad.prependAd
import app.ads.preroll.AdsInfo
import app.ads.preroll.ClipInfo
import app.ads.preroll.ClipResources
import app.ads.preroll.ClipUrls
import app.ads.preroll.RegularClip
import app.playback.ClipConfig
import pl.wp.player.cast.entity.ClipMetadata
import pl.wp.player.view.controlpanel.MinimalAge

class ClipRequestBuilder {

    /**
     * Ads in play order; withClips replaces this list and withAdJingles edits it in place.
     */
    private var clips = mutableListOf<Ad>()
    /**
     * One shared ClipInfo, with the default minimal age and every other field null, is given to
     * each RegularClip that build creates.
     */
    private val controlPanelState = ClipInfo(null, null, null, MinimalAge.DEFAULT, null, null, null)
    private var movieSource: ClipUrls? = null
    private var cappingUrl: String? = null
    private var adCount: Int = 0
    private var remainingAdsCount: Int = 0
    private var remainingAdsSegmentCount: Int = 0
    private var metadata: ClipMetadata? = null
    private var clipConfig: ClipConfig? = null
    private var timestamp = 0L

    fun build(): ClipResources {

        // Null when no movie URL was set; if clips is also empty, the current clip ends up null.
        val movie = movieSource?.let { RegularClip(controlPanelState, it) }
        // The second argument carries the played-segment count stored by withRemainingAdsCount
        // into the built AdsInfo.
        val adsInfo = AdsInfo(
            adCount,
            remainingAdsCount,
            remainingSegmentCount = remainingAdsSegmentCount,
            availableAds = clips,
            cappingUrl
        )

        // Playback starts at the first ad, or at the movie when there are none.
        return ClipResources(movie, adsInfo, metadata, clipConfig, timestamp).copy(currentClip = clips.firstOrNull() ?: movie)
    }

    fun withAdJingles(adJingles: AdJingles?): ClipRequestBuilder {
        adJingles?.let {
            // A null jingle leaves its end of the list unchanged.
            it.preAdJingle?.let { clips.prependAd(it) }
            it.postAdJingle?.let { clips.appendAd(it) }
        }
        return this
    }

    fun withClips(clips: List<Ad>): ClipRequestBuilder {
        // Copies into a new mutable list, so later jingle edits do not touch the caller's list;
        // this also drops any jingles added earlier.
        this.clips = clips.toMutableList()

        return this
    }

    fun withCappingUrl(cappingUrl: String?): ClipRequestBuilder {
        this.cappingUrl = cappingUrl

        return this
    }

    fun withMetadata(clipMetadata: ClipMetadata?): ClipRequestBuilder {
        this.metadata = clipMetadata

        return this
    }

    fun withClipConfig(clipConfig: ClipConfig?): ClipRequestBuilder {
        this.clipConfig = clipConfig

        return this
    }

    fun withMovieUrl(movieUrl: String?): ClipRequestBuilder {
        // The one URL fills both ClipUrls arguments; a null URL clears any earlier movie.
        movieSource = movieUrl?.let { ClipUrls(it, it) }

        return this
    }

    /**
     * Read by build() as the played-segment count of the built AdsInfo.
     */
    fun withRemainingAdsCount(segments: Int): ClipRequestBuilder {
        this.remainingAdsCount = segments
        return this
    }

    fun withRemainingAdsSegmentCount(segments: Int): ClipRequestBuilder {
        this.remainingAdsSegmentCount = segments
        return this
    }

    /**
     * Despite the parameter name, this stores the total ad count that build passes first to
     * AdsInfo; create feeds it from segmentCount.
     */
    fun withAdCount(segments: Int): ClipRequestBuilder {
        this.adCount = segments
        return this
    }

    companion object {
        fun newBuilder(): ClipRequestBuilder = ClipRequestBuilder()

        fun create(
            config: ClipConfig,
            adsInfo: AdsInfo? = null,
        ): ClipResources {
            return newBuilder()
                .withMovieUrl(config.url)
                .withMetadata(config.clipMetadata)
                .withCappingUrl(adsInfo?.cappingUrl)
                .withClipConfig(config)
                .withClips(adsInfo?.availableAds ?: emptyList())
                .withAdCount(adsInfo?.segmentCount ?: 0)
                .withRemainingAdsCount(adsInfo?.playedSegmentCount ?: 0)
                .withRemainingAdsSegmentCount(adsInfo?.remainingSegmentCount ?: 0)
                .apply {
                    // Runs after withClips, so the jingles stay. For example,
                    // remainingSegmentCount 2 wraps the ads in jingles, while 0 or a missing
                    // adsInfo keeps the ad list as given.
                    adsInfo?.let { if (adsInfo.remainingSegmentCount > 0) withAdJingles(config.adJingles) }
                }
                .build()
        }
    }
}
