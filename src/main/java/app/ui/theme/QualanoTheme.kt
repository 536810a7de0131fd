/*
 * Gathers the app's theme values behind one object. Shapes, borders and typography come from
 * static composition locals, so callers get whatever an enclosing provider set, or else each
 * local's default. Button and text-field color sets are built fresh on every read, from the
 * Material color scheme, ColorPalette tones and the Material default builders. The composable
 * getters can only be read during composition.
 */
package app.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object QualanoTheme {

  val shapes: ButtonTheme
    @Composable
    get() = LocalShapes.current

  val borders: OutlineButtonTheme
    @Composable
    get() = LocalBorders.current

  /**
   * Each color set reuses its container color for the disabled state, so a disabled button keeps
   * the same fill as an enabled one.
   */
  val buttonColors = object : ButtonColorsProvider {

    override val white: ButtonColors
      @Composable
      get() {
        val color = Color.g()
        return ButtonDefaults.b(
          containerColor = color,
          contentColor = ColorPalette.tone9,
          disabledContainerColor = color,
        )
      }

    override val pink: ButtonColors
      @Composable
      get() {
        return ButtonDefaults.b(
          containerColor = MaterialTheme.colorScheme.H(),
          contentColor = MaterialTheme.colorScheme.w(),
          disabledContainerColor = MaterialTheme.colorScheme.H(),
        )
      }

    override val blue: ButtonColors
      @Composable
      get() {
        return ButtonDefaults.b(
          containerColor = MaterialTheme.colorScheme.T(),
          contentColor = MaterialTheme.colorScheme.A(),
          disabledContainerColor = MaterialTheme.colorScheme.T(),
        )
      }
  }

  val textFieldColors = object : TextFieldColorsProvider {

    // All three container states use tone13, so the background stays the same on focus or error.
    // Only the border and the label switch to tone28 on error.
    override val greyNoIndicator: TextFieldColors
      @Composable
      get() {
        val unfocusedColor = ColorPalette.tone13
        val focusedColor = ColorPalette.tone13
        return OutlinedTextFieldDefaults.colors(
          focusedContainerColor = focusedColor,
          unfocusedContainerColor = unfocusedColor,
          errorContainerColor = ColorPalette.tone13,
          cursorColor = Color.g(),
          errorCursorColor = Color.g(),
          errorBorderColor = ColorPalette.tone28,
          errorLabelColor = ColorPalette.tone28,

          focusedBorderColor = Color.e(),
          unfocusedBorderColor = Color.e(),
        )
      }
  }

  val typography: QualanoTypography
    @Composable
    get() = LocalTypography.current
}
