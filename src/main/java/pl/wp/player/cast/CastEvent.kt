/*
 * Wraps a CastEventType together with the device name and clip metadata known when the event was
 * made. The boolean getters fold related pairs into single checks: start or resume, end or
 * suspend, and finished or interrupted.
 */
package pl.wp.player.cast

import pl.wp.player.cast.entity.ClipMetadata

data class CastEvent(
        val type: CastEventType,
        val deviceName: String? = null,
        val metaData: ClipMetadata? = null
) {
    /**
     * A failed resume counts as a start failure, so callers handle both cases the same way.
     */
    val isSessionStartFailure: Boolean
        get() = type == CastEventType.SESSION_START_FAILED || type == CastEventType.SESSION_RESUME_FAILED

    val isSessionStarted: Boolean
        get() = type == CastEventType.SESSION_STARTED || type == CastEventType.SESSION_RESUMED

    val isSessionEnd: Boolean
        get() = type == CastEventType.SESSION_ENDED || type == CastEventType.SESSION_SUSPENDED

    val isPlaying: Boolean
        get() = type == CastEventType.PLAYING

    val isPlaybackEnd: Boolean
        get() = type == CastEventType.FINISHED || type == CastEventType.INTERRUPTED

    val isTerminated: Boolean
        get() = type == CastEventType.TERMINATED
}
