package app.ui.theme

import androidx.compose.material3.d_2
import androidx.compose.runtime.Composable

/**
 * Each method returns the d_2 set for one button state, so a button can swap sets as its state
 * changes.
 */
interface ButtonColorsProvider {
    @Composable
    fun enabledColors(): d_2

    @Composable
    fun disabledColors(): d_2

    @Composable
    fun focusedColors(): d_2
}
