package app.dash

import android.net.Uri
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.ProgramInformation
import androidx.media3.exoplayer.dash.manifest.ServiceDescriptionElement
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import dash.DefaultPeriodProcessor
import dash.PeriodProcessor
import dash.UtcTimingResolver
import dash.UtcTimingResolverImpl
import live.LiveTimeSource
import playback.DefaultTrickModeDetector
import playback.PlaybackInfo
import playback.TrickModeDetector

/**
 * Reports every built manifest through callback, and routes utcTiming and periods through the
 * injected processors before the base parser builds the manifest.
 */
class LiveDashManifestParser(
    private val liveTimeSource: LiveTimeSource?,
    private val callback: (Long, PlaybackInfo) -> Unit,
    private val detectTrickmode: Boolean = false,
    private val utcTimingModifier: UtcTimingResolver = UtcTimingResolverImpl(),
    private val periodsModifier: PeriodProcessor = DefaultPeriodProcessor(),
    private val trickModeDetector: TrickModeDetector = DefaultTrickModeDetector(),
) : DashManifestParser() {

    override fun buildMediaPresentationDescription(
        availabilityStartTime: Long,
        durationMs: Long,
        minBufferTimeMs: Long,
        dynamic: Boolean,
        minUpdateTimeMs: Long,
        timeShiftBufferDepthMs: Long,
        suggestedPresentationDelayMs: Long,
        publishTimeMs: Long,
        programInformation: ProgramInformation?,
        utcTiming: UtcTimingElement?,
        serviceDescription: ServiceDescriptionElement?,
        location: Uri?,
        periods: MutableList<Period>,
    ): DashManifest {
        // Report the manifest duration and, when detection is on, the detected playback info before building
        callback(durationMs, if (detectTrickmode) trickModeDetector.detect() else PlaybackInfo(format = null))

        // The callback above fires before this call, so it has already run even if building fails
        // here. The UTC timing resolver gets null for allAdaptationSetsOfPeriods, so it works from
        // the parsed utcTiming and the live time source. The last period's duration is taken from the whole
        // manifest's durationMs.
        return super.buildMediaPresentationDescription(
            availabilityStartTime,
            durationMs,
            minBufferTimeMs,
            dynamic,
            minUpdateTimeMs,
            timeShiftBufferDepthMs,
            suggestedPresentationDelayMs,
            publishTimeMs,
            programInformation,
            utcTimingModifier.resolveUtcTiming(
                manifestUtcTiming = utcTiming,
                liveTimeSource = liveTimeSource,
            ),
            serviceDescription,
            location,
            periodsModifier.processPeriods(
                manifestPeriods = periods,
                durationMs = durationMs,
            ),
        )
    }
}
