package ui.shape

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import ui.geometry.Size
import velocity.Density

/**
 * A [Shape] whose outline is a closed [Path] filled in by [builder] for the current [Size] and
 * [LayoutDirection].
 */
class PathShape(
    private val builder: (Path, Size, LayoutDirection) -> Unit
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // A new Path is built on every call, so separate outlines never share a path.
        val path = Path()
        builder(path, size, layoutDirection)
        // The path is closed here, so builders need not return to their starting point.
        path.close()
        return Outline.Generic(path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal only for the very same builder instance. Two lambdas with identical bodies still
        // make unequal shapes.
        return (other as? PathShape)?.builder === builder
    }

    override fun hashCode(): Int = builder.hashCode()
}
