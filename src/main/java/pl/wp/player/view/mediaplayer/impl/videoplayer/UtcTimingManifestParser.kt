/*
 * Parses DASH manifests as the stock parser does, except that a UTC timing element with the
 * http-head scheme is rebuilt as http-iso with the same value. The clock is then read from an ISO
 * 8601 time in the response body instead of from the Date header.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import androidx.media3.exoplayer.upstream.ParsingLoadable

class UtcTimingManifestParser : DashManifestParser(), ParsingLoadable.Parser<DashManifest> {
    public override fun buildUtcTimingElement(schemeIdUri: String, value: String): UtcTimingElement {
        return if (schemeIdUri == "urn:mpeg:dash:utc:http-head:2014") {
            super.buildUtcTimingElement("urn:mpeg:dash:utc:http-iso:2014", value)
        } else {
            super.buildUtcTimingElement(schemeIdUri, value)
        }
    }
}
