package pl.wp.qualano.data.event

/***
 * Enum represents Group associated with TV zapping
 */
enum class ZapChannelEvent(val offset: Int) {
    /**
     * The offset is the step applied to the channel index: -1 back, 1 forward.
     */
    PREVIOUS(-1), NEXT(1)
}
