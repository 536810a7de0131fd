/*
 * Turns a manifest UTC timing element that uses an HTTP-HEAD scheme and points at one specific utc
 * URL into an HTTP-ISO element with the same URL. Any other element is returned as is, and the
 * live time source is never consulted.
 */
package dash

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import live.LiveTimeSource
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@UnstableApi
class UtcTimingResolverImpl : UtcTimingResolver {

    override fun resolveUtcTiming(
        manifestUtcTiming: UtcTimingElement?,
        liveTimeSource: LiveTimeSource?
    ): UtcTimingElement? {
        // The "== true" check treats a null element as not matching, so null is returned
        // unchanged.
        return if (manifestUtcTiming?.isRedcdnUtc() == true) {
            UtcTimingElement(
                "urn:mpeg:dash:utc:http-iso:2014",
                manifestUtcTiming.value,
            )
        } else {
            manifestUtcTiming
        }
    }

    /**
     * Both conditions must hold: the scheme prefix and the URL substring.
     */
    private fun UtcTimingElement.isRedcdnUtc() = schemeIdUri.startsWith("urn:mpeg:dash:utc:http-head") &&
        value.contains("redcdn.pl/utc")

    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
}
