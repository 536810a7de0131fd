/*
 * Defines the app's dark Compose theme and the composables that apply it. qualanoTheme, and
 * AppTheme which only calls it, first provides the shared shape, border and text-style values
 * through composition locals, then wraps content in MaterialTheme with colorScheme and a Material
 * typography built on balooFontFamily. tvQualanoTheme provides the same three locals but applies
 * the TV MaterialTheme with a hand-copied scheme and the styles from tvTypography, which reads
 * Material typography from whatever MaterialTheme encloses the call. superAppTheme applies a
 * separate purple MaterialTheme and provides none of the locals.
 */
package app.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme as TvMaterialTheme

/**
 * Shared by qualanoTheme and its text default; the TV scheme repeats these values by hand, so a
 * change here must be made there too.
 */
val colorScheme: ColorScheme = darkColorScheme(
    primary = Tone1,
    onPrimary = Color.White,
    secondary = Tone8,
    onSecondary = Color.White,
    tertiary = Tone24,
    onTertiary = Color.White,
    surface = Tone11,
    onSurface = Color.White,
    surfaceVariant = Tone4,
    onSurfaceVariant = Color.White,
    error = Tone25,
    onError = Color.White,
)

/**
 * Provided as LocalShapes by both qualano themes, giving buttons a 16 dp corner radius.
 */
val buttonTheme = ButtonTheme(
    shape = RoundedCornerShape(16.dp),
)

/**
 * Provided as LocalBorders; the outline is 1 dp of white at 12 percent alpha, a faint line on the
 * dark surfaces.
 */
val outlineButtonTheme = OutlineButtonTheme(
    outlineBorder = BorderStroke(1.dp, Color.White.copy(alpha = .12f)),
)

/**
 * Provided as LocalTypography, apart from the Material typography: these styles use
 * figtreeFontFamily while the Material styles use balooFontFamily. The two banner styles differ
 * only in weight, Medium against SemiBold.
 */
val typography = QualanoTypography(
    banner = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = figtreeFontFamily,
        letterSpacing = (-0.4).sp,
        lineHeight = 16.sp,
    ),
    bannerEmphasis = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = figtreeFontFamily,
        letterSpacing = (-0.4).sp,
        lineHeight = 16.sp,
    ),
    textFieldContent = TextStyle(
        color = Color.White,
        fontFamily = figtreeFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    button = TextStyle(
        color = Color.White,
        fontFamily = figtreeFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.1.sp,
    ),
    consentAgreement = TextStyle(
        color = Tone14,
        fontFamily = figtreeFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = -0.15.sp,
    ),
)

/**
 * Applies only MaterialTheme, so content under it gets none of the LocalShapes, LocalBorders or
 * LocalTypography values that the qualano themes provide.
 */
@Composable
fun superAppTheme(content: @Composable () -> Unit) {
    // Uses its own purple scheme instead of the shared colorScheme, yet its text colour still
    // comes from colorScheme.onSurface.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(0xFF7159FF),
            onPrimary = Color.White,
            primaryContainer = Color(0xFF4E37D5),
            surface = Color(0xFF0F1015),
            onSurface = Color.White,
            onSurfaceVariant = Color(0xFFBCBEFF),
            errorContainer = Color(0xFFB70026)
        ),
        typography = materialTypography(
            TextStyle(
                color = colorScheme.onSurface,
                fontFamily = balooFontFamily
            )
        ),
        content = content
    )
}

/**
 * Only forwards to qualanoTheme, so any change to qualanoTheme changes this entry point too.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = qualanoTheme(content)

@Composable
fun qualanoTheme(content: @Composable () -> Unit) {
    // The three locals are provided around MaterialTheme, so every composable in content can read
    // both them and the Material scheme.
    CompositionLocalProvider(
        LocalShapes provides buttonTheme,
        LocalBorders provides outlineButtonTheme,
        LocalTypography provides typography,
    ) {
        // Text colour comes from colorScheme.onSurface, white here, so the base style pairs white
        // text with the Tone11 surface.
        MaterialTheme(
            colorScheme = colorScheme,
            content = content,
            typography = materialTypography(
                TextStyle(
                    color = colorScheme.onSurface,
                    fontFamily = balooFontFamily,
                )
            ),
        )
    }
}

/**
 * Provides the same locals as qualanoTheme, but the colours go through the TV darkColorScheme,
 * which unlike colorScheme sets no onSurface.
 */
@Composable
fun tvQualanoTheme(content: @Composable () -> Unit) {
    // Same three locals as qualanoTheme, so components styled from them look alike on TV.
    CompositionLocalProvider(
        LocalShapes provides buttonTheme,
        LocalBorders provides outlineButtonTheme,
        LocalTypography provides typography,
    ) {
        // tvTypography is evaluated as an argument in this function's composition, before
        // TvMaterialTheme is entered, so it copies the Material3 typography of an enclosing
        // MaterialTheme, or the Material3 defaults if there is none; under qualanoTheme those base
        // styles come from its materialTypography call.
        TvMaterialTheme(
            colorScheme = androidx.tv.material3.darkColorScheme(
                primary = Tone1,
                onPrimary = Color.White,
                secondary = Tone8,
                onSecondary = Color.White,
                tertiary = Tone24,
                onTertiary = Color.White,
                surface = Tone11,
                surfaceVariant = Tone4,
                onSurfaceVariant = Color.White,
                error = Tone25,
                onError = Color.White,
            ),
            content = content,
            typography = tvTypography(),
        )
    }
}

// Material typography with the Baloo font family, for the TV components.
@Composable
fun tvTypography(): androidx.tv.material3.Typography = androidx.tv.material3.Typography(
    displayLarge = MaterialTheme.typography.displayLarge.copy(fontFamily = balooFontFamily),
    displayMedium = MaterialTheme.typography.displayMedium.copy(fontFamily = balooFontFamily),
    displaySmall = MaterialTheme.typography.displaySmall.copy(fontFamily = balooFontFamily),
    headlineLarge = MaterialTheme.typography.headlineLarge.copy(fontFamily = balooFontFamily),
    headlineMedium = MaterialTheme.typography.headlineMedium.copy(fontFamily = balooFontFamily),
    headlineSmall = MaterialTheme.typography.headlineSmall.copy(fontFamily = balooFontFamily),
    labelLarge = MaterialTheme.typography.labelLarge.copy(fontFamily = balooFontFamily),
    labelMedium = MaterialTheme.typography.labelMedium.copy(fontFamily = balooFontFamily),
    labelSmall = MaterialTheme.typography.labelSmall.copy(fontFamily = balooFontFamily),
    titleLarge = MaterialTheme.typography.titleLarge.copy(fontFamily = balooFontFamily),
    titleMedium = MaterialTheme.typography.titleMedium.copy(fontFamily = balooFontFamily),
    titleSmall = MaterialTheme.typography.titleSmall.copy(fontFamily = balooFontFamily),
    bodyLarge = MaterialTheme.typography.bodyLarge.copy(fontFamily = balooFontFamily),
    bodyMedium = MaterialTheme.typography.bodyMedium.copy(fontFamily = balooFontFamily),
    bodySmall = MaterialTheme.typography.bodySmall.copy(fontFamily = balooFontFamily),
)
