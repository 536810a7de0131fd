package app.events3

import pl.wp.qualano.data.event.ScrollEventDirection
import ud.a_2
import wd.i_2

fun a_2.toScrollDirection(): ScrollEventDirection {
    // Horizontal movement wins over vertical; positive horizontal maps to LEFT, negative vertical
    // to DOWN.
    return when {
        a() > 0 -> ScrollEventDirection.LEFT
        a() < 0 -> ScrollEventDirection.RIGHT
        b() < 0 -> ScrollEventDirection.DOWN
        b() > 0 -> ScrollEventDirection.UP
        else -> ScrollEventDirection.NONE
    }
}

/**
 * Same mapping as above, using deltas from start to end coordinates.
 */
fun i_2.toScrollDirection(): ScrollEventDirection {
    return when {
        horizontalDelta() > 0 -> ScrollEventDirection.LEFT
        horizontalDelta() < 0 -> ScrollEventDirection.RIGHT
        verticalDelta() < 0 -> ScrollEventDirection.DOWN
        verticalDelta() > 0 -> ScrollEventDirection.UP
        else -> ScrollEventDirection.NONE
    }
}

/**
 * End minus start; positive means movement toward larger coordinates.
 */
fun i_2.horizontalDelta() = c() - a()

fun i_2.verticalDelta() = d() - b()
