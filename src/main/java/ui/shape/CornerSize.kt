package ui.shape

import ui.geometry.Size
import velocity.Density

/**
 * An interface that contains the size information used for describing [RoundedCornerShape]
 */
interface CornerSize {
    /**
     * Creates a concrete pixel representation of [CornerSize].
     *
     * @param shapeSize Current size of the shape.
     * @param density Current screen density information.
     */
    fun toPx(shapeSize: Size, density: Density): Float
}
