package pl.wp.qualano.util.view.swipe

/**
 * Direction of a swipe.
 */
enum class SwipeEvent {
    LEFT, RIGHT, UP, DOWN;

    val isHorizontal: Boolean
        get() = this == LEFT || this == RIGHT
}
