/*
 * Builds a LiveDashManifestParser that always gets the given live time source, callback and
 * trick-mode flag, plus a new UtcTimingResolverImpl. Only when hasEventStreamsCorrection is true
 * does it also pass an EventStreamPeriodProcessor for period handling.
 */
package app.dash

import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import dash.EventStreamPeriodProcessor
import dash.UtcTimingResolverImpl
import live.LiveTimeSource
import playback.PlaybackInfo

object DashManifestParserFactory {
    fun createParser(
        hasEventStreamsCorrection: Boolean,
        detectTrickmode: Boolean,
        liveTimeSource: LiveTimeSource?,
        callback: (Long, PlaybackInfo) -> Unit,
    ): DashManifestParser {
        return if (hasEventStreamsCorrection) {
            LiveDashManifestParser(
                liveTimeSource = liveTimeSource,
                callback = callback,
                detectTrickmode = detectTrickmode,
                utcTimingModifier = UtcTimingResolverImpl(),
                periodsModifier = EventStreamPeriodProcessor(),
            )
        } else {
            // Without the correction flag, periodsModifier falls back to the parser's
            // DefaultPeriodProcessor.
            LiveDashManifestParser(
                liveTimeSource = liveTimeSource,
                callback = callback,
                detectTrickmode = detectTrickmode,
                utcTimingModifier = UtcTimingResolverImpl(),
            )
        }
    }
}
