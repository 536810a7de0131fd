package dash

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.Period

/**
 * A period processor provides a method for additional processing of periods from an [DashManifest].
 */
@UnstableApi
interface PeriodProcessor {

    /**
     * Processes manifest periods.
     *
     * @param manifestPeriods Periods in an [DashManifest] to process.
     * @param durationMs The available duration of content in milliseconds, or [C.TIME_UNSET] if the
     *     duration is unknown.
     * @return Processed periods.
     */
    fun processPeriods(manifestPeriods: List<Period>, durationMs: Long): List<Period> = manifestPeriods
}
