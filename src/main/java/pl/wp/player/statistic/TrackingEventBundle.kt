package pl.wp.player.statistic

import app.analytics2.ClipEventTrackingFailed
import app.analytics2.ClipEventTrackingSucceeded
import app.analytics2.TrackingUrlFailed
import app.logging.AppLogger
import pl.wp.player.entity.ClipType
import pl.wp.player.model.ClipEvent

data class TrackingEventBundle(
        val url: String,
        val clipEvent: ClipEvent?,
        val clipType: ClipType?
) {
    fun trackError(error: Throwable) {
        clipEvent?.let {
            AppLogger.logEvent(ClipEventTrackingFailed(it, clipType, error))
        } ?: AppLogger.logEvent(TrackingUrlFailed(url, error))
    }

    /**
     * A bare URL has no clip event, so its success is not logged.
     */
    fun trackClipEvent() = clipEvent?.let { AppLogger.logEvent(ClipEventTrackingSucceeded(it, clipType)) }
}
