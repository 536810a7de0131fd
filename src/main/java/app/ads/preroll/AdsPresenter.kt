/*
 * Tracks one video's ad block through a mutable ClipResources state and decides which clip plays
 * next. updateState takes one of two paths: a timed path for prerolls (prepareAdIfReady) or an
 * immediate one (prepareNextAd). Each path either makes the next eligible ad of the block the
 * current clip, or falls back to the main video with adsInfo cleared, which ends the block because
 * hasAdsAfterPosition then turns false. Most getters read the current state and return 0, empty or
 * false when no state is set. Ad clicks, tracking URLs and capping requests go out through the
 * injected services, and clip and ad events reach subscribers through two subjects.
 */
package app.ads.preroll

import app.ads.events.AdsBlockInitializationWPPlayerStatEvent
import app.analytics2.CappingRequestFailureWPPlayerStatEvent
import app.logging.AppLogger
import browser2.UrlOpener
import io.reactivex.subjects.PublishSubject
import ad.Ad
import org.joda.time.DateTime
import pl.wp.player.exception.MissingCappingUrlException
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.model.ClipEvent
import pl.wp.player.statistic.TrackingEventService
import pl.wp.player.view.controlpanel.MinimalAge
import adrequest.AdRequest
import io.reactivex.Observable

class AdsPresenter(private val trackingEventService: TrackingEventService, private val browserService: UrlOpener, private val wpPlayerSettings: PlayerSettings) {

    /**
     * Milliseconds allotted per position or segment in the playhead and ad-timing sums.
     */
    private val timeoutMs = 15000
    /**
     * Latched: set only in refreshSkippable and only while false, so once a skippable ad is seen
     * it stays true, also across clearCurrentState.
     */
    private var skippable = false
    var state: ClipResources? = null
    /**
     * Extra margin, in milliseconds, that isTimeToShowAd adds to the wait before an ad may start.
     */
    var lastTimeMs = 0L

    val clipEvents: Observable<ClipEvent> get() = clipEventSubject
    val adEvents: Observable<Unit> get() = adEventSubject

    private val clipEventSubject = PublishSubject.create<ClipEvent>()
    private val adEventSubject = PublishSubject.create<Unit>()

    fun getAdCount() = getAds().size
    fun getAdTitle() = getAdInfo()?.title
    fun getAds() = state?.adsInfo?.availableAds ?: emptyList()
    fun getTotalAdDuration() = getAds().sumOf { it.segmentCount }
    fun getCappingUrl() = state?.adsInfo?.cappingUrl
    fun getPrerollUrl() = (state?.currentClip as? CappingSource)?.url
    fun getAdCampaign() = getAdInfo()?.id
    fun getAdDuration() = state?.adsInfo?.playedSegmentCount ?: 0
    fun getCurrentPosition() = state?.adCount ?: 0
    fun getAdOffset() = state?.adsInfo?.remainingSegmentCount ?: 0
    fun getAdCuePoint() = (state?.currentClip as? Ad)?.segmentCount ?: 0
    fun getClipDurationMs() = state?.adBlockEndInMillis ?: 0L
    fun getAdSource(): AdRequest = state?.currentClip?.adRequest ?: AdRequest.empty()
    fun getAdTrackingUrls(clipEvent: ClipEvent) = (state?.currentClip as? Ad)?.getTrackingUrls(clipEvent) ?: emptyList()
    private fun getAdInfo(): VideoClip? = state?.mainVideo
    fun getAdDescription() = getAdInfo()?.description
    fun getAdPosition() = state?.adsInfo?.segmentCount ?: 0
    /**
     * Active while unplayed ads remain, or while a main video is known and some other clip is
     * current.
     */
    fun isAdActive() = state?.let { hasAdsAfterPosition() || it.mainVideo != null && it.currentClip != it.mainVideo } ?: false
    fun isLiveStream() = state?.isDaiAdBlock ?: false
    fun isAdBlockingEnabled() = getAdInfo().also {}?.let { false } ?: false
    /**
     * Capping here needs a live state with no ads left; isCappingPending instead uses the capping
     * request params and the skippable latch.
     */
    fun shouldShowCapping() = wpPlayerSettings.getAdsRequestParams()?.let { it.cappingEnabled && state?.run { isLive() && !hasAdsAfterPosition() }?: false } ?: false
    fun isPreroll() = getAds().firstOrNull()?.adRequest?.isPreroll ?: false
    fun isCappingPending() = wpPlayerSettings.getCappingRequestParams()?.let { it.cappingEnabled && skippable && !hasAdsAfterPosition() } ?: false
    fun getMinimalAge() = getAdInfo()?.minimalAge ?: MinimalAge.DEFAULT

    /**
     * Ends the block: the main video becomes the current clip and adsInfo is null, so
     * hasAdsAfterPosition is false afterwards.
     */
    fun buildClipState() = ClipResources(currentClip = getAdInfo(), clipConfig = state?.clipConfig, clipMetadata = state?.clipMetadata,
        mainVideo = getAdInfo(), adsInfo = null, adBlockEndInMillis = getPlayheadTimeMs(), isDaiAdBlock = isLiveStream())

    fun openAdUrl() {
        // Only a CappingSource clip has a URL; ad listeners are notified and a CPV preroll is
        // marked done before the browser opens.
        getPrerollUrl()?.let { prerollUrl ->
            adEventSubject.onNext(Unit)
            completeCpvPreroll()
            browserService.open(prerollUrl)
        }
    }

    // A CPV preroll counts as completed once its landing page is opened.
    fun completeCpvPreroll() {
        // The id is lowercased first, so any casing of it matches.
        if (state?.getAdId()?.lowercase() == "prerollcpv_cv") {
            state?.isAdClicked = true
            clipEventSubject.onNext(ClipEvent.Success)
        }
    }

    fun clearCurrentState() {
        state = null
    }

    fun reportAdStart() {
        val blockEvent = AdsBlockInitializationWPPlayerStatEvent(getAdCount(), getTotalAdDuration(), getAdDuration(), getAdOffset())
        AppLogger.logEvent(blockEvent)
    }

    fun reportMissingCappingUrl() {
        val reportEvent = CappingRequestFailureWPPlayerStatEvent(MissingCappingUrlException())
        AppLogger.logEvent(reportEvent)
    }

    /**
     * With no capping URL the failure is logged instead of a request being sent.
     */
    fun requestCappingIfNeeded() = if (isCappingPending() || shouldShowCapping()) {
        getCappingUrl()?.let { trackingEventService.requestCapping(it) } ?: reportMissingCappingUrl()
    } else {
        /* do nothing */
    }

    fun trackEvent(event: ClipEvent) = getAdTrackingUrls(event).forEach {
        // The clip type comes from the current clip's request; a current clip that is not an Ad
        // yields no URLs, so nothing is sent.
        trackingEventService.trackEvent(it, event, state?.currentClip?.adRequest?.clipType)
    }

    /**
     * The given ad, one of the block's, becomes the current clip; the block's list stays as it is.
     */
    fun buildAdClipState(advertisement: Ad) = ClipResources(currentClip = advertisement, clipConfig = state?.clipConfig, clipMetadata = state?.clipMetadata,
        mainVideo = getAdInfo(), adsInfo = AdsInfo(getAdPosition(), getAdDuration(), getAdOffset(),
        getAds(), getCappingUrl()), adBlockEndInMillis = getPlayheadTimeMs(), isDaiAdBlock = isLiveStream())

    fun hasState() = state != null

    fun getPlayheadTimeMs(): Long {
        // Live blocks use the stored end time; otherwise the time is projected from now, e.g.
        // position 2 gives now + 30000 ms.
        return if (isLiveStream()) state?.adBlockEndInMillis ?: 0L else DateTime.now().millis + getCurrentPosition() * timeoutMs
    }

    /**
     * Example: a last ad with segmentCount 2 gives a 30000 ms wait; with lastTimeMs 0 the block
     * end must lie more than 30000 ms after now.
     */
    fun isTimeToShowAd() = (getAds().last().segmentCount * timeoutMs).let { waitOffset ->
        getClipDurationMs() - DateTime.now().millis > waitOffset + lastTimeMs
    }

    /**
     * True only while adsInfo is set and some ad after the current clip has a segmentCount at or
     * below the current position.
     */
    fun hasAdsAfterPosition() = getAds().let { ads -> ads.isNotEmpty() && state?.adsInfo != null && adsAfterCurrentClip().any { it.segmentCount <= getCurrentPosition() } }

    // The block's ads after the one playing: each ad (and jingle) of a block plays once, in order.
    private fun adsAfterCurrentClip() = getAds().let { ads -> ads.drop(ads.indexOfFirst { it === state?.currentClip } + 1) }

    fun prepareNextAd() {
        // Logged from the state before it is replaced, so the block event carries the counts from
        // the block's start.
        if (getAdDuration() == 0) reportAdStart()
        state = if (hasAdsAfterPosition())
            // The !! holds because hasAdsAfterPosition has just checked the same filter on the
            // same state.
            adsAfterCurrentClip().firstOrNull { it.segmentCount <= getCurrentPosition() }!!.let { buildAdClipState(it) }
        else buildClipState()
    }

    fun prepareAdIfReady() {
        // Prerolls also wait for isTimeToShowAd; while it is false the main video is chosen even
        // if ads remain.
        state = if (isTimeToShowAd() && hasAdsAfterPosition())
            adsAfterCurrentClip().firstOrNull { it.segmentCount <= getCurrentPosition() }!!.let { buildAdClipState(it) }
        else buildClipState()
    }

    /**
     * Whether the block is a preroll is read from the first ad's request.
     */
    fun updateState() = if (isPreroll()) prepareAdIfReady() else prepareNextAd()

    fun adjustAdBreak() {
        // Moves the current ad's segments from remaining to played: played 3, remaining 5 and a
        // current ad with segmentCount 2 give 5 and 3. A current clip that is not an Ad counts as
        // 0, and a null state or adsInfo stays null.
        state = state?.copy(adsInfo = state?.adsInfo?.copy(playedSegmentCount = getAdDuration() + getAdCuePoint(), remainingSegmentCount = getAdOffset() - getAdCuePoint()))
    }

    fun release() = trackingEventService.onDestroy()

    fun refreshSkippable() {
        // Counts are adjusted before the skippable check.
        adjustAdBreak()
        if (!skippable) skippable = state?.currentClip?.adRequest?.isSkippable ?: false
    }
}
