/*
 * Reports whether the on-screen keyboard is showing. Any positive bottom IME inset counts as
 * visible, and derived state lets readers recompose only when that result flips.
 */
package pl.wp.qualano.compose_util

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
fun rememberIsKeyboardVisible(): State<Boolean> {
    val density = LocalDensity.current
    val insets = WindowInsets.ime

    return remember(density, insets) {
        derivedStateOf { insets.isImeVisible(density) }
    }
}

/**
 * For example, a bottom inset of 0 px reads as hidden and 1 px as visible.
 */
private fun WindowInsets.isImeVisible(density: Density): Boolean = getBottom(density) > 0
