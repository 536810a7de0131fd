/*
 * Holds optional extra ad assets, namely non-linear ads and companion ads, each with a size,
 * resource variants and click-through URLs. Every list defaults to null, so absent data is null
 * rather than empty.
 */
package pl.wp.player.api.ads.impl.wptv

import pl.wp.player.model.ClipEvent

/**
 * Dodatkowe assety reklamowe.
 *
 * @param nonLinears  nonlinear reklamy.
 * @param companions  companion reklamy.
 */
data class AdditionalAdData(
    val nonLinears: List<NonLinearAd>? = null,
    val companions: List<CompanionAd>? = null) {

    /**
     * Unlike NonLinearAd, it also carries tracking URLs grouped by ClipEvent.
     */
    data class CompanionAd(
        val width: Int,
        val height: Int,
        val staticResources: List<StaticResource>? = null,
        val htmlResources: List<HtmlResource>? = null,
        val iFrameResources: List<IFrameResource>? = null,
        val trackingEvents: Map<ClipEvent, List<String>>? = null,
        val clicksThrough: List<String>? = null
    )

    data class NonLinearAd(
        val width: Int,
        val height: Int,
        val staticResources: List<StaticResource>? = null,
        val htmlResources: List<HtmlResource>? = null,
        val iFrameResources: List<IFrameResource>? = null,
        val clicksThrough: List<String>? = null
    )

    /**
     * A resource given by a URL plus its type string.
     */
    data class StaticResource(
        val type: String,
        val url: String
    )

    data class HtmlResource(
        val htmlCode: String
    )

    data class IFrameResource(
        val url: String
    )
}
