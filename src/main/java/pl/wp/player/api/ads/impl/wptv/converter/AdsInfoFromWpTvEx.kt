/*
 * Turns ad entries from a WP TV ad response into player Ad objects and their supporting data. Each
 * entry is sorted into a kind by its lowercased ad title, its first creative's form and its skip
 * offset, then passed to the matching builder. Entries that match no kind are dropped. Shared
 * helpers read only the wrapper-with-inline-fallback data and its first creative, add a scheme to
 * URLs, and group impressions and linear tracking events into URL lists keyed by clip event.
 * Companion and non-linear parts are kept only with width, height and at least one resource, and
 * empty lists become null.
 */
package pl.wp.player.api.ads.impl.wptv.converter

import ad.Ad
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.api.ads.impl.wptv.AdsInfoFromWpTv
import pl.wp.player.model.ClipEvent
import pl.wp.player.util.trimWhitespace
import pl.wp.player.util.withScheme
import kotlin.math.roundToLong

internal const val VAST_INSTREAM_WRAPPER = "vast_instream_wrapper"
internal const val IMA3 = "ima3"
internal const val PREROLLCPV = "prerollcpv"
internal const val PREROLLCPV_CV = "prerollcpv_cv"
internal const val PREROLL_SKIP_AD = "prerollskipad"
internal const val PREROLL_SKIP_AD_VCPM = "prerollskipad_vcpm"
internal const val PREROLL = "preroll"
internal const val PREROLL_VCPM = "preroll_vcpm"
internal const val IMA3_VCPM = "ima3_vcpm"

val adVCPMList = listOf(IMA3_VCPM, PREROLL_VCPM, PREROLL_SKIP_AD_VCPM)

internal fun List<AdsInfoFromWpTv.Ad>.toAdvertisements(): List<Ad> = mapNotNull { it.toAdvertisement() }

/**
 * The order of checks decides the kind. A "preroll" title with form "Midroll" becomes a midroll
 * before isPreroll is tried. An "ima3" ad with a skip offset stays an ima3 ad. An "audio" ad with
 * a skip offset becomes a skippable preroll.
 */
fun AdsInfoFromWpTv.Ad.toAdvertisement(): Ad? = when {
    isMidroll() -> toMidrollVideoAd()
    isIma3() -> toIma3Ad()
    isPrerollSkippable() -> toPrerollSkippableAd()
    isPreroll() -> toPrerollAd()
    isAudio() -> toMidrollAudioAd()
    else -> null
}

// Reads a colon-separated time such as hours:minutes:seconds and converts it to milliseconds
fun String?.toMillis() = (this!!.split(":").fold(0.0) { acc, part -> acc * 60 + part.toDouble() } * 1000).roundToLong()

fun AdsInfoFromWpTv.Ad.isAudio() = title == "audio"

fun AdsInfoFromWpTv.Ad.isPrerollSkippable() = skipOffset != null

/**
 * The title is already lowercased, so "PREROLL" matches too. A title such as "prerollskipad" never
 * matches here, so it becomes an ad only through a skip offset.
 */
fun AdsInfoFromWpTv.Ad.isPreroll() = title == "preroll" || title == "preroll_vcpm"

fun AdsInfoFromWpTv.Ad.isIma3() = title == "ima3" || title == "ima3_vcpm" || title == "vast_instream_wrapper"

/**
 * The form is compared case-sensitively with "Midroll", unlike the lowercased title.
 */
fun AdsInfoFromWpTv.Ad.isMidroll() = isPreroll() && adPool == "Midroll"

/**
 * A missing creative or missing parameters count as zero segments.
 */
internal val AdsInfoFromWpTv.Ad.segmentCount get() = creative?.gwpCreationParameters?.segmentCount ?: 0

val AdsInfoFromWpTv.Ad.adPool get() = creative?.gwpCreationParameters?.form

internal val AdsInfoFromWpTv.Ad.adTitle get() = wrapperWithInlineFallback?.adTitle

/**
 * The video block count wins when both counts are set. The result is zero when neither is set.
 */
internal val AdsInfoFromWpTv.GwpParameters.maxBlockSegmentCount get() = maxVideoBlockSegmentCount ?: maxAudioBlockSegmentCount ?: 0

val AdsInfoFromWpTv.Ad.title get() = wrapperWithInlineFallback?.adTitle?.lowercase()

val AdsInfoFromWpTv.Ad.creative get() = wrapperWithInlineFallback?.creatives?.firstOrNull()

val AdsInfoFromWpTv.Ad.impressionsAsTrackingEvents: List<AdsInfoFromWpTv.TrackingEvent>
    get() {
        // Each impression URL becomes a "start" event, so it fires along with the linear start
        // events.
        return wrapperWithInlineFallback?.impressions?.map {
            AdsInfoFromWpTv.TrackingEvent("start", it.url)
        } ?: listOf()
    }

fun AdsInfoFromWpTv.MediaFile.isHtml() = url?.fileTypeEquals(".html") ?: false

fun AdsInfoFromWpTv.MediaFile.isWebm() = url?.fileTypeEquals(".webm") ?: false

fun String.fileTypeEquals(type: String) = trimWhitespace().lowercase().endsWith(type)

// Non-HTML media files, webm ones first
val AdsInfoFromWpTv.Ad.videoUrls get() = mediaFiles.filter { !it.isHtml() }.sortedWith { item1, item2 -> compareValues(item2.isWebm(), item1.isWebm()) }.map { it.url }.filterNotNull().map { it.withScheme() }

val AdsInfoFromWpTv.Ad.audioUrls get() = mediaFiles.map { it.url }.filterNotNull().map { it.withScheme() }

val AdsInfoFromWpTv.Ad.mediaFiles get() = creative?.linear?.mediaFiles ?: listOf()

internal val AdsInfoFromWpTv.Ad.extensions get() = wrapperWithInlineFallback?.extenstions?.convertToAdExtensions() ?: listOf()

val AdsInfoFromWpTv.Ad.trackingEventUrls get() = trackingEvents.convertToTrackingEventUrls()

val AdsInfoFromWpTv.Ad.trackingEvents get() = impressionsAsTrackingEvents + (creative?.linear?.trackingEvents ?: listOf())

val AdsInfoFromWpTv.Ad.clickThroughUrl get() = creative?.linear?.clicksThrough?.firstOrNull()?.url?.withScheme()

/**
 * Extensions without a type are skipped, options without a name are skipped, and a missing option
 * value becomes an empty string.
 */
fun List<AdsInfoFromWpTv.Extension>.convertToAdExtensions() = filter { it.type != null }.map { extension ->
    AdExtension(type = extension.type!!, options = extension.options?.filter { it.name != null }?.map {
        AdExtension.Option(name = it.name!!, value = it.value ?: "")
    } ?: listOf())
}

/**
 * Events are grouped by the ClipEvent parsed from their type, and a null type throws here. Null
 * URLs are removed only after grouping, so two "start" events, one with a null URL, give start
 * mapped to a one-URL list, and a key can map to an empty list.
 */
fun List<AdsInfoFromWpTv.TrackingEvent>.convertToTrackingEventUrls() = groupBy({ it: AdsInfoFromWpTv.TrackingEvent -> ClipEvent.parse(it.type!!) }, {
    it.url?.withScheme()
}).mapValues { (_, urls) -> urls.filterNotNull() }

/**
 * The result is non-null only when the first creative has non-linear or companion ads. Its fields
 * can still be null once filtering leaves nothing.
 */
val AdsInfoFromWpTv.Ad.additionalAdData get() = listOf(creative).filterNotNull().filter {
    it.hasAdditionalAdData()
}.map {
    AdditionalAdData(
        nonLinears = creative?.nonLinears,
        companions = creative?.companions
    )
}.firstOrNull()

fun AdsInfoFromWpTv.Creative.hasAdditionalAdData() = nonLinearAds != null || companionAds != null

/**
 * Entries that fail conversion are dropped, and an empty result becomes null.
 */
val AdsInfoFromWpTv.Creative.nonLinears get() = nonLinearAds?.nonLinears?.map {
    it.convertToSafe()
}?.filterNotNull()?.takeIf { it.isNotEmpty() }

val AdsInfoFromWpTv.Creative.companions get() = companionAds?.map {
    it.convertToSafe()
}?.filterNotNull()?.takeIf { it.isNotEmpty() }

/**
 * Wrapping the single companion in a list lets filter and firstOrNull give null when width or
 * height is missing or no resource list is left.
 */
fun AdsInfoFromWpTv.Companion.convertToSafe() = listOf(this).filter {
    it.width != null && it.height != null
}.map {
    AdditionalAdData.CompanionAd(
        width = it.width!!,
        height = it.height!!,
        staticResources = it.staticResources?.convertToSafeStaticResources(),
        htmlResources = it.htmlResources?.convertToSafeHtmlResources(),
        iFrameResources = it.iFrameResources?.convertToSafeIFrameResources(),
        trackingEvents = it.trackingEventUrls,
        clicksThrough = it.clicksThrough?.convertToClickThroughUrls()
    )
}.filter(::hasResources).firstOrNull()

// A companion or non-linear ad is kept only with something to show.
private fun hasResources(ad: AdditionalAdData.CompanionAd) =
    ad.staticResources != null || ad.htmlResources != null || ad.iFrameResources != null

private fun hasResources(ad: AdditionalAdData.NonLinearAd) =
    ad.staticResources != null || ad.htmlResources != null || ad.iFrameResources != null

val AdsInfoFromWpTv.Companion.trackingEventUrls get() = trackingEvents?.convertToTrackingEventUrls()

fun AdsInfoFromWpTv.NonLinear.convertToSafe() = listOf(this).filter {
    it.width != null && it.height != null
}.map {
    AdditionalAdData.NonLinearAd(
        width = it.width!!,
        height = it.height!!,
        staticResources = it.staticResources?.convertToSafeStaticResources(),
        htmlResources = it.htmlResources?.convertToSafeHtmlResources(),
        iFrameResources = it.iFrameResources?.convertToSafeIFrameResources(),
        clicksThrough = it.clicksThrough?.convertToClickThroughUrls()
    )
}.filter(::hasResources).firstOrNull()

/**
 * Entries missing a type or URL are skipped. An empty result is null, which hasResources counts as
 * having no resource.
 */
fun List<AdsInfoFromWpTv.StaticResource>.convertToSafeStaticResources() = filter {
    it.type != null && it.url != null
}.map {
    AdditionalAdData.StaticResource(type = it.type!!, url = it.url!!.withScheme())
}.takeIf { it.isNotEmpty() }

/**
 * The HTML code is only trimmed of whitespace, with no scheme handling.
 */
fun List<AdsInfoFromWpTv.HtmlResource>.convertToSafeHtmlResources() = filter {
    it.htmlCode != null
}.map {
    AdditionalAdData.HtmlResource(htmlCode = it.htmlCode!!.trimWhitespace())
}.takeIf { it.isNotEmpty() }

fun List<AdsInfoFromWpTv.IFrameResource>.convertToSafeIFrameResources() = filter {
    it.url != null
}.map {
    AdditionalAdData.IFrameResource(url = it.url!!.withScheme())
}.takeIf { it.isNotEmpty() }

/**
 * Entries without a URL are skipped. Unlike the resource converters, an empty result stays an
 * empty list rather than null.
 */
fun List<AdsInfoFromWpTv.ClickThrough>.convertToClickThroughUrls() = map { it.url }.filterNotNull().map { it.withScheme() }
