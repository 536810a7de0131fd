package ui.shape

import checks.throwIllegalArgumentException
import ui.geometry.Size
import velocity.Density

/**
 * Corner size of an relative percentage value of the shape's smaller dimension.
 *
 * @param [percent] the percentage value to decide the rounded corner radius.
 */
class PercentCornerSize(private val percent: Float) : CornerSize {
    init {
        // Both 0 and 100 are accepted.
        if (percent < 0f || percent > 100f) {
            throwIllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Size, density: Density): Float {
        // For example, 50 percent of a 100x40 shape gives 20 px, which is half the smaller side.
        return shapeSize.minDimension * (percent / 100f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo treats 0f and -0f as different, which matches how percent.hashCode()
        // distinguishes them.
        if (percent.compareTo(other.percent) != 0) return false
        return true
    }

    override fun hashCode(): Int = percent.hashCode()

    override fun toString(): String = "CornerSize(size = $percent%)"
}
