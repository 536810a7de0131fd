package app.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable

/**
 * Each method returns the ButtonColors set for one button state, so a button can swap sets as its state
 * changes.
 */
interface ButtonColorsProvider {
    @Composable
    fun enabledColors(): ButtonColors

    @Composable
    fun disabledColors(): ButtonColors

    @Composable
    fun focusedColors(): ButtonColors
}
