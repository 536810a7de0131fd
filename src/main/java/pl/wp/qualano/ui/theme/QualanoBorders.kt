package pl.wp.qualano.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import r0.h_2

/**
 * Fallback for content outside QualanoTheme. As a static local, replacing the value recomposes
 * the whole subtree below the provider.
 */
val LocalQualanoBorders = staticCompositionLocalOf { QualanoBorders(BorderStroke(h_2.n(0), Color.d())) }
