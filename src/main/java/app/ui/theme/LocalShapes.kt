package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local with a default, so reads outside any provider still get a shape.
 */
val LocalShapes = staticCompositionLocalOf { createDefaultShapes() }

fun createDefaultShapes(): ButtonTheme = ButtonTheme(
  shape = x.h_2.b(x.c_2.c())
)
