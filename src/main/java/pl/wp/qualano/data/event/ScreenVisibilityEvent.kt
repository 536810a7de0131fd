package pl.wp.qualano.data.event

/**
 * Enum represents Group associated with screen visibility
 */
enum class ScreenVisibilityEvent {
    VISIBLE, INVISIBLE;

    /**
     * Helpers compare against the two constants; there is no third state.
     */
    fun isVisible() = this == VISIBLE

    fun isInvisible() = this == INVISIBLE
}
