package theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.Tone2
import app.ui.theme.Tone4
import app.ui.theme.Tone5
import app.ui.theme.Tone7
import app.ui.theme.Tone8
import app.ui.theme.figtreeFontFamily

/**
 * The stream-limit dialog's colours and font, from the app's dark palette (app.ui.theme).
 */
val AppFontFamily = figtreeFontFamily
val DialogBackgroundColor = Tone2
val DividerColor = Tone5
val LinkColor = Tone8
val OnButtonColor = Color.White
val SecondaryTextColor = Tone7
val SurfaceVariantColor = Tone4
