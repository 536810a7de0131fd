package pl.wp.qualano.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import s.c_2
import s.g_2

/**
 * Fallback used when no QualanoTheme provider sits above the caller.
 */
val LocalQualanoShapes = staticCompositionLocalOf { QualanoShapes(g_2.b(c_2.c())) }
