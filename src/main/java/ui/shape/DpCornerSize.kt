/*
 * Gives a corner a fixed radius in dp, converted to pixels with the current density whatever the
 * shape's size. Equality and hash depend only on that dp value.
 */
package ui.shape

import ui.geometry.Size
import velocity.Density
import velocity.Dp

/**
 * Corner size of an absolute length described in [Dp].
 */
class DpCornerSize(private val size: Dp) : CornerSize {
    override fun toPx(shapeSize: Size, density: Density): Float = density.toPx(size)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int = size.hashCode()

    override fun toString(): String = "CornerSize(size = ${size.value}.dp)"
}
