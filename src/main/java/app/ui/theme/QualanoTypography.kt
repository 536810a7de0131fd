package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * No defaults, so every instance provided to LocalTypography must set all five styles.
 */
data class QualanoTypography(
  val banner: TextStyle,
  val bannerEmphasis: TextStyle,
  val textFieldContent: TextStyle,
  val button: TextStyle,
  val consentAgreement: TextStyle,
)

/**
 * Static local; without a provider it gives the app's typography.
 */
val LocalTypography = staticCompositionLocalOf { typography }
