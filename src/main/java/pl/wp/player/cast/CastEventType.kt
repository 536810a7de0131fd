/*
 * Lists the session, playback and error kinds a CastEvent can carry; CastEvent groups several of
 * them into combined checks.
 */
package pl.wp.player.cast

enum class CastEventType {
    SESSION_STARTING,
    SESSION_RESUMING,
    SESSION_STARTED,
    SESSION_RESUMED,
    SESSION_START_FAILED,
    SESSION_RESUME_FAILED,
    SESSION_SUSPENDED,
    SESSION_ENDED,

    BUFFERING,
    PLAYING,
    PAUSED,
    FINISHED,
    INTERRUPTED,
    TERMINATED,

    BUTTON_INIT_ERROR,
    TIMEOUT,
    LOAD_FAILED
}
