package app.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Static local: providing a new value recomposes the whole subtree below it. The default is used
 * when no provider is present.
 */
val LocalBorders = staticCompositionLocalOf { createDefaultBorders() }

fun createDefaultBorders(): OutlineButtonTheme = OutlineButtonTheme(
  defaultBorder = BorderStroke(
    width = 0.dp,
    color = Color.Transparent
  )
)

/**
 * outlineBorder outlines the outline-style buttons; defaultBorder is the border of the rest.
 */
data class OutlineButtonTheme(
  val outlineBorder: BorderStroke? = null,
  val defaultBorder: BorderStroke? = null,
)
