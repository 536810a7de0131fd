/*
 * True in composition when font scale exceeds 1.2; exactly 1.2 is false.
 */
package pl.wp.qualano.compose_util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

val isFontEnlarged: Boolean
    @Composable
    get() = LocalDensity.current.fontScale > 1.2f
