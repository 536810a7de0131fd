package pl.wp.qualano.data.event

/**
 * Enum represents Group associated with preroll status
 */
enum class PrerollEvent {
    /**
     * Two states only, marking the start and end of a preroll.
     */
    PREROLL_STARTED, PREROLL_FINISHED
}
