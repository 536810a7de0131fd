package pl.wp.qualano.data.event

/**
 * Enum represents Group associated with scrolling direction and no event
 */
enum class ScrollEventDirection {
    /**
     * NONE stands for the absence of a scroll rather than a direction.
     */
    UP, DOWN, LEFT, RIGHT, NONE
}
