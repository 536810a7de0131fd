package app.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable

/**
 * Each property returns the ButtonColors set of one button colour, read inside composition.
 */
interface ButtonColorsProvider {
    val white: ButtonColors
        @Composable get

    val pink: ButtonColors
        @Composable get

    val blue: ButtonColors
        @Composable get
}
