/*
 * Declares a text field colour set read during composition.
 */
package app.ui.theme

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable

interface TextFieldColorsProvider {
    val greyNoIndicator: TextFieldColors
        @Composable get
}
