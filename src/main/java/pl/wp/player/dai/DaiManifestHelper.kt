/*
 * Reads ad timing and event data from the player's current DASH manifest. Each reader casts
 * currentManifest to DashManifest and returns null, 0, false or the device time when the cast or a
 * lookup fails, so callers need no manifest checks of their own. Event readers use the period at
 * currentPeriodIndex and look only at its first event.
 */
package pl.wp.player.dai

import androidx.annotation.VisibleForTesting
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.dash.manifest.DashManifest
import org.joda.time.DateTime

internal class DaiManifestHelper {

    private var holder: DaiHolder = DaiHolder()
    /**
     * One Window is reused by getCurrentWindow, so a returned window is overwritten by the next
     * call.
     */
    private var window = Timeline.Window()

    fun getAvailabilityStartTimeMs(player: Player): Long? =
        (player.currentManifest as? DashManifest)?.availabilityStartTimeMs

    fun getCurrentWindow(player: Player): Timeline.Window? = player.let {
        val currentTimeline = it.currentTimeline
        val currentIndex = it.currentMediaItemIndex
        // An empty timeline has windowCount 0, so any index returns null here instead of reaching
        // getWindow.
        if (currentIndex < 0 || currentIndex >= currentTimeline.windowCount) {
            return null
        }
        currentTimeline.getWindow(currentIndex, window)
    }

    @VisibleForTesting
    fun getCurrentPresentationTimeMs(player: Player): Long =
        getFirstEventPresentationTimeUs(player)?.let {
            // Example: an event at 5,000,000 us becomes 5,000 ms, and with availabilityStartTimeMs
            // 1,000,000 the result is 1,005,000; no event gives 0.
            C.usToMs(it) + (getAvailabilityStartTimeMs(player) ?: 0)
        } ?: 0

    @VisibleForTesting
    fun getFirstEventPresentationTimeUs(exoPlayer: Player): Long? =
        (exoPlayer.currentManifest as? DashManifest)
            ?.getPeriod(exoPlayer.currentPeriodIndex)
            ?.eventStreams
            ?.firstOrNull()
            ?.presentationTimesUs
            ?.firstOrNull()

    fun getUtcTimingMs(player: Player): Long {
        val value = (player.currentManifest as? DashManifest)?.utcTiming?.value
        val isoDate = if (value.isNullOrEmpty()) {
            DateTime.now()
        } else {
            // Falls back to the device clock if the value is not an ISO-8601 date that Joda can parse.
            try {
                DateTime.parse(value)
            } catch (e: IllegalArgumentException) {
                DateTime.now()
            }
        }
        return isoDate.millis
    }

    /**
     * Takes the first event of the first event stream only; if that stream is empty the result is
     * null even when later streams have events.
     */
    fun getFirstEventMessageIds(player: Player): Long? =
        (player.currentManifest as? DashManifest)
            ?.getPeriod(player.currentPeriodIndex)
            ?.eventStreams
            ?.map { it.events }
            ?.map { it.firstOrNull()?.id }
            ?.firstOrNull()

    // Checks whether the first event message of the current period carries an SCTE-35 binary payload
    fun hasScte35Cue(player: Player): Boolean =
        (player.currentManifest as? DashManifest)
            ?.getPeriod(player.currentPeriodIndex)
            ?.eventStreams
            ?.map { it.events }
            ?.mapNotNull { it.firstOrNull() }
            ?.map { it.messageData.toString(Charsets.UTF_8) }
            ?.firstOrNull()
            ?.startsWith("scte35:Binary")
            ?: false

}
