/*
 * Provides a static composition local holding a ButtonTheme, defaulting to a rectangular shape
 * with zero-size corners, which QualanoTheme.shapes reads.
 */
package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape

val LocalShapes = staticCompositionLocalOf { createDefaultShapes() }

fun createDefaultShapes(): ButtonTheme = ButtonTheme(
  shape = RoundedCornerShape(ZeroCornerSize)
)

data class ButtonTheme(
  val shape: Shape,
)
