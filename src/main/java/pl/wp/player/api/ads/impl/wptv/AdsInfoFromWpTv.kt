/*
 * Maps a VAST-style XML ad response onto Kotlin objects using Simple XML annotations. The root
 * holds optional GwpParameters and a list of Ad entries. Each Ad carries an InLine or a Wrapper
 * body, both typed as Wrapper, which lead through Creatives to Linear, NonLinearAds and
 * CompanionAds with their resources, tracking events and click-through URLs. Every field is a var
 * whose constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM for the parser to fill by reflection. Fields without required = false make parsing fail when
 * their element or attribute is absent.
 */
package pl.wp.player.api.ads.impl.wptv

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "VAST")
data class AdsInfoFromWpTv(
        @field:Element(name = "GwpParameters", required = false) var gwpParameters: GwpParameters? = null,
        @field:ElementList(inline = true, required = false) var ads: List<Ad>? = null
) {
    @Root(name = "Ad")
    data class Ad(
            @field:Attribute(name = "id", required = false) var campaignId: String? = null,
            @field:Element(name = "InLine", required = false) var inLine: Wrapper? = null,
            @field:Element(name = "Wrapper", required = false) var wrapper: Wrapper? = null
    ) {
        /**
         * Reads the first creative's Linear skip offset from the wrapper body, or from the inline
         * body when there is no wrapper; it yields null if Creatives is empty or any link is
         * missing.
         */
        val skipOffset: String?
            get() = wrapperWithInlineFallback?.creatives?.firstOrNull()?.linear?.skipOffset

        /**
         * The fallback here is per value, not per body. An Ad whose Wrapper lacks VASTAdTagURI but
         * whose InLine's first Linear has Tag "x" yields "x", while skipOffset would still read
         * the wrapper body.
         */
        val vastAdTagUriWithTagFallback: String?
            get() = wrapper?.vastAdTagUri ?: inLine?.creatives?.firstOrNull()?.linear?.tag

        /**
         * When an Ad has both bodies, only the wrapper is returned and the inline body is ignored.
         */
        val wrapperWithInlineFallback: Wrapper?
            get() = wrapper ?: inLine
    }

    @Root(name = "Capp")
    data class Capping(
            @field:Text(required = false) var url: String? = null
    )

    /**
     * The lists here are not inline, so each is read as a named container element whose children
     * are the items.
     */
    data class Linear(
            @field:Attribute(name = "skipoffset", required = false) var skipOffset: String? = null,
            @field:ElementList(name = "TrackingEvents", required = false) var trackingEvents: List<TrackingEvent>? = null,
            @field:ElementList(name = "VideoClicks", required = false) var clicksThrough: List<VideoClickThrough>? = null,
            @field:ElementList(name = "MediaFiles", required = false) var mediaFiles: List<MediaFile>? = null,
            @field:Element(name = "Tag", required = false) var tag: String? = null
    )

    data class NonLinearAds(
            @field:ElementList(name = "TrackingEvents", required = false) var trackingEvents: List<TrackingEvent>? = null,
            @field:ElementList(inline = true, name = "NonLinear") var nonLinears: List<NonLinear>? = null
    )

    @Root(name = "Companion")
    data class Companion(
            @field:Attribute(name = "width") var width: Int? = 0,
            @field:Attribute(name = "height") var height: Int? = 0,
            @field:ElementList(inline = true, name = "StaticResource", required = false) var staticResources: List<StaticResource>? = null,
            @field:ElementList(inline = true, name = "HTMLResource", required = false) var htmlResources: List<HtmlResource>? = null,
            @field:ElementList(inline = true, name = "IFrameResource", required = false) var iFrameResources: List<IFrameResource>? = null,
            @field:ElementList(name = "TrackingEvents", required = false) var trackingEvents: List<TrackingEvent>? = null,
            @field:ElementList(inline = true, name = "CompanionClickThrough", required = false) var clicksThrough: List<CompanionClickThrough>? = null
    )

    @Root(name = "NonLinear")
    data class NonLinear(
            @field:Attribute(name = "width") var width: Int? = 0,
            @field:Attribute(name = "height") var height: Int? = 0,
            @field:ElementList(inline = true, name = "StaticResource", required = false) var staticResources: List<StaticResource>? = null,
            @field:ElementList(inline = true, name = "HTMLResource", required = false) var htmlResources: List<HtmlResource>? = null,
            @field:ElementList(inline = true, name = "IFrameResource", required = false) var iFrameResources: List<IFrameResource>? = null,
            @field:ElementList(inline = true, name = "NonLinearClickThrough", required = false) var clicksThrough: List<NonLinearClickThrough>? = null
    )

    /**
     * Lets callers read the URL of video, companion and nonlinear click-throughs through one type.
     */
    interface ClickThrough {
        var url: String?
    }

    @Root(name = "ClickThrough")
    data class VideoClickThrough(@field:Text(required = false) override var url: String? = null) : ClickThrough

    @Root(name = "CompanionClickThrough")
    data class CompanionClickThrough(@field:Text(required = false) override var url: String? = null) : ClickThrough

    @Root(name = "NonLinearClickThrough")
    data class NonLinearClickThrough(@field:Text(required = false) override var url: String? = null) : ClickThrough

    @Root(name = "StaticResource")
    data class StaticResource(
            @field:Attribute(name = "creativeType", required = false) var type: String? = null,
            @field:Text(required = false) var url: String? = null
    )

    @Root(name = "HTMLResource")
    data class HtmlResource(
            @field:Text(required = false) var htmlCode: String? = null
    )

    @Root(name = "IFrameResource")
    data class IFrameResource(
            @field:Text(required = false) var url: String? = null
    )

    @Root(name = "Creative")
    data class Creative(
            @field:Element(name = "GwpCreationParameters") var gwpCreationParameters: GwpCreationParameters? = null,
            @field:Element(name = "Linear") var linear: Linear? = null,
            @field:Element(name = "NonLinearAds", required = false) var nonLinearAds: NonLinearAds? = null,
            @field:ElementList(name = "CompanionAds", required = false) var companionAds: List<Companion>? = null
    )

    data class GwpParameters(
            @field:Element(name = "MaxVideoBlockSegmentCount", required = false) var maxVideoBlockSegmentCount: Int? = null,
            @field:Element(name = "MaxAudioBlockSegmentCount", required = false) var maxAudioBlockSegmentCount: Int? = null,
            @field:Element(name = "Capp", required = false) var capping: Capping? = null
    )

    data class GwpCreationParameters(
            @field:Element(name = "Form") var form: String? = null,
            @field:Element(name = "SegmentCount", required = false) var segmentCount: Int? = null
    )

    @Root(name = "Impression")
    data class Impression(
            @field:Text(required = false) var url: String? = null
    )

    data class MediaFile(
            @field:Text(required = false) var url: String? = null
    )

    data class TrackingEvent(
            @field:Attribute(name = "event") var type: String? = null,
            @field:Text(required = false) var url: String? = null
    )

    data class Wrapper(
            @field:Element(name = "AdTitle") var adTitle: String? = null,
            @field:ElementList(inline = true, required = false) var impressions: List<Impression>? = null,
            @field:ElementList(name = "Creatives") var creatives: List<Creative>? = null,
            @field:Element(name = "VASTAdTagURI", required = false) var vastAdTagUri: String? = null,
            @field:ElementList(name = "Extensions", required = false)
            var extenstions: List<Extension>? = null
    )

    @Root(name = "Extension")
    data class Extension(
            @field:Attribute(name = "type") var type: String? = null,
            @field:ElementList(inline = true, required = false)
            var options: List<Option>? = null
    )

    @Element(name = "option")
    data class Option(
            @field:Attribute(name = "name", required = false) var name: String? = null,
            @field:Attribute(name = "value", required = false) var value: String? = null
    )
}
