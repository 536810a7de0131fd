/*
 * Declares two font families, each with four weights from bundled resources, and a builder that
 * turns one base TextStyle into a Material Typography. The builder copies the base style for every
 * slot it sets and overrides only size, line height and, for most slots, weight. The font family,
 * color and other base attributes therefore carry through, and the caller picks the family in the
 * base style.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import pl.qualano.R

/**
 * Each font file is registered under a weight. A style picks the file whose weight matches, so the
 * weights used in materialTypography should stay among these four.
 */
val balooFontFamily = FontFamily(
  Font(R.font.baloo_regular, FontWeight.Normal),
  Font(R.font.baloo_medium, FontWeight.Medium),
  Font(R.font.baloo_semibold, FontWeight.SemiBold),
  Font(R.font.baloo_bold, FontWeight.Bold),
)

/**
 * Same weight-to-file layout as balooFontFamily, using the Figtree files.
 */
val figtreeFontFamily = FontFamily(
  Font(R.font.figtree_regular, FontWeight.Normal),
  Font(R.font.figtree_medium, FontWeight.Medium),
  Font(R.font.figtree_semibold, FontWeight.SemiBold),
  Font(R.font.figtree_bold, FontWeight.Bold),
)

/**
 * Slots not named here keep Material's own defaults, not the base style. labelSmall sets no
 * weight, so it inherits the base weight: with a Medium base it renders 10.sp Medium, while
 * labelMedium is forced to Bold. Line height runs 2 to 4 sp above font size, so 14.sp text gets
 * 18.sp.
 */
fun materialTypography(baseTextStyle: TextStyle) = Typography(
  displayLarge = baseTextStyle.copy(
    fontWeight = FontWeight.Bold,
    fontSize = 24.sp,
    lineHeight = 28.sp,
  ),
  displayMedium = baseTextStyle.copy(
    fontWeight = FontWeight.Bold,
    fontSize = 22.sp,
    lineHeight = 24.sp,
  ),
  headlineLarge = baseTextStyle.copy(
    fontWeight = FontWeight.Normal,
    fontSize = 20.sp,
    lineHeight = 24.sp,
  ),
  headlineMedium = baseTextStyle.copy(
    fontWeight = FontWeight.Bold,
    fontSize = 18.sp,
    lineHeight = 22.sp,
  ),
  headlineSmall = baseTextStyle.copy(
    fontWeight = FontWeight.Normal,
    fontSize = 16.sp,
    lineHeight = 20.sp,
  ),
  bodyLarge = baseTextStyle.copy(
    fontWeight = FontWeight.Normal,
    fontSize = 18.sp,
    lineHeight = 22.sp,
  ),
  bodyMedium = baseTextStyle.copy(
    fontWeight = FontWeight.Normal,
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),
  bodySmall = baseTextStyle.copy(
    fontWeight = FontWeight.Normal,
    fontSize = 12.sp,
    lineHeight = 16.sp,
  ),
  labelLarge = baseTextStyle.copy(
    fontWeight = FontWeight.Bold,
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),
  labelMedium = baseTextStyle.copy(
    fontSize = 12.sp,
    lineHeight = 16.sp,
    fontWeight = FontWeight.Bold,
  ),
  labelSmall = baseTextStyle.copy(
    fontSize = 10.sp,
    lineHeight = 14.sp,
  ),
)
