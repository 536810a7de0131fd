/*
 * Maps RecyclerView and plain-view scroll events to one ScrollEventDirection, checking horizontal
 * movement before vertical.
 */
package app.events3

import pl.wp.qualano.data.event.ScrollEventDirection
import com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollEvent
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent

fun RecyclerViewScrollEvent.toScrollDirection(): ScrollEventDirection {
    return when {
        // Positive dx gives LEFT, and any horizontal move wins; for example dx=3, dy=-5 gives
        // LEFT.
        dx > 0 -> ScrollEventDirection.LEFT
        dx < 0 -> ScrollEventDirection.RIGHT
        dy < 0 -> ScrollEventDirection.DOWN
        dy > 0 -> ScrollEventDirection.UP
        else -> ScrollEventDirection.NONE
    }
}

fun ViewScrollChangeEvent.toScrollDirection(): ScrollEventDirection {
    return when {
        horizontalDelta() > 0 -> ScrollEventDirection.LEFT
        horizontalDelta() < 0 -> ScrollEventDirection.RIGHT
        verticalDelta() < 0 -> ScrollEventDirection.DOWN
        verticalDelta() > 0 -> ScrollEventDirection.UP
        else -> ScrollEventDirection.NONE
    }
}

/**
 * The delta is new minus old offset, so moving from x=100 to x=40 gives -60, meaning RIGHT.
 */
fun ViewScrollChangeEvent.horizontalDelta() = scrollX - oldScrollX

fun ViewScrollChangeEvent.verticalDelta() = scrollY - oldScrollY
