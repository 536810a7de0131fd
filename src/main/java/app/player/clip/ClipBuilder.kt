/*
 * Collects audio ad clip data in public mutable fields. The with methods return the builder
 * through apply so that calls chain, and build() turns the collected state into an Ad. create()
 * returns DefaultClipBuilder.
 */
package app.player.clip

import ad.Ad
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.AdditionalAdData
import pl.wp.player.model.ClipEvent

abstract class ClipBuilder {

    var clipUrls = listOf<String>()
    var eventUrls = mutableMapOf<ClipEvent, List<String>>()
    var contentId: String? = null
    var segmentCount = 0
    var additionalAdData: AdditionalAdData? = null
    var adTag: String? = null
    var title: String? = null
    var adExtensions: List<AdExtension> = mutableListOf()

    companion object {

        fun create(): ClipBuilder = DefaultClipBuilder()
    }

    /**
     * Replaces any earlier list with a one-element list.
     */
    fun withClipUrl(clipUrl: String) = withClipUrls(listOf(clipUrl))

    fun withClipUrls(clipUrls: List<String>) = apply { this.clipUrls = clipUrls }

    fun withSegmentCount(segmentCount: Int) = apply { this.segmentCount = segmentCount }

    abstract fun build(): Ad
}
