package ui.shape

import ui.geometry.Size
import velocity.Density
import velocity.Dp

/** Creates a zero corner. */
fun zeroCornerSize(): CornerSize = zeroCornerSize

/** Creates an corner size with a fixed corner size in [dp][Dp]. */
fun dpCornerSize(size: Dp): CornerSize = DpCornerSize(size)

/** Creates a corner size of a percentage value of the shape's smaller dimension. */
fun percentCornerSize(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())

/**
 * zeroCornerSize() always returns this one shared instance. It always reports 0 px, whatever the
 * size or density.
 */
private val zeroCornerSize = object : CornerSize {
    override fun toPx(shapeSize: Size, density: Density): Float = 0.0f
    override fun toString(): String = "ZeroCornerSize"
}
