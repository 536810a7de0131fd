/*
 * Holds one tracking request (a URL with an optional clip event and clip type) and reports its
 * outcome to AppLogger.
 */
package pl.wp.player.statistic

import app.analytics2.ClipEventTrackingFailureWPPlayerStatEvent
import app.analytics2.ClipEventTrackingSuccessWPPlayerStatEvent
import app.analytics2.UrlTrackingFailureWPPlayerStatEvent
import app.logging.AppLogger
import pl.wp.player.entity.ClipType
import pl.wp.player.model.ClipEvent

data class TrackingEventBundle(
        val url: String,
        val clipEvent: ClipEvent?,
        val clipType: ClipType?
) {
    /**
     * When a clip event is present, logs a clip-event failure with its type; otherwise, logs a
     * failure for the bare URL.
     */
    fun trackError(error: Throwable) {
        clipEvent?.let {
            AppLogger.logEvent(ClipEventTrackingFailureWPPlayerStatEvent(it, clipType, error))
        } ?: AppLogger.logEvent(UrlTrackingFailureWPPlayerStatEvent(url, error))
    }

    /**
     * Does nothing without a clip event, so URL-only tracking logs no success.
     */
    fun trackClipEvent() = clipEvent?.let { AppLogger.logEvent(ClipEventTrackingSuccessWPPlayerStatEvent(it, clipType)) }
}
