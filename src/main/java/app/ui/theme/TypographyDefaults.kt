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
 * weights used in createTypography should stay among these four.
 */
val BalooFontFamily = FontFamily(
  Font(R.font.baloo_regular, FontWeight.e()),
  Font(R.font.baloo_medium, FontWeight.d()),
  Font(R.font.baloo_semibold, FontWeight.f()),
  Font(R.font.baloo_bold, FontWeight.a()),
)

val FigtreeFontFamily = FontFamily(
  Font(R.font.figtree_regular, FontWeight.e()),
  Font(R.font.figtree_medium, FontWeight.d()),
  Font(R.font.figtree_semibold, FontWeight.f()),
  Font(R.font.figtree_bold, FontWeight.a()),
)

/**
 * Every slot is a copy of baseTextStyle, so its family and other settings carry into all of them.
 * Only weight, size and line height are overridden here.
 */
fun createTypography(baseTextStyle: TextStyle) = Typography(
  displayLarge = baseTextStyle.copy(
    fontWeight = FontWeight.a(),
    fontSize = 24.sp,
    lineHeight = 28.sp,
  ),
  displayMedium = baseTextStyle.copy(
    fontWeight = FontWeight.a(),
    fontSize = 22.sp,
    lineHeight = 24.sp,
  ),
  headlineLarge = baseTextStyle.copy(
    fontWeight = FontWeight.e(),
    fontSize = 20.sp,
    lineHeight = 24.sp,
  ),
  headlineMedium = baseTextStyle.copy(
    fontWeight = FontWeight.a(),
    fontSize = 18.sp,
    lineHeight = 22.sp,
  ),
  headlineSmall = baseTextStyle.copy(
    fontWeight = FontWeight.e(),
    fontSize = 16.sp,
    lineHeight = 20.sp,
  ),
  bodyLarge = baseTextStyle.copy(
    fontWeight = FontWeight.e(),
    fontSize = 18.sp,
    lineHeight = 22.sp,
  ),
  bodyMedium = baseTextStyle.copy(
    fontWeight = FontWeight.e(),
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),
  bodySmall = baseTextStyle.copy(
    fontWeight = FontWeight.e(),
    fontSize = 12.sp,
    lineHeight = 16.sp,
  ),
  labelLarge = baseTextStyle.copy(
    fontWeight = FontWeight.a(),
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),
  labelMedium = baseTextStyle.copy(
    fontSize = 12.sp,
    lineHeight = 16.sp,
    fontWeight = FontWeight.a(),
  ),
  labelSmall = baseTextStyle.copy(
    fontSize = 10.sp,
    lineHeight = 14.sp,
  ),
)
