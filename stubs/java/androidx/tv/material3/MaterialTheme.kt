/* Stand-in for androidx.tv:tv-material (not served by the registry): only the members this app calls, handing on to Compose material3. */
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

typealias ColorScheme = androidx.compose.material3.ColorScheme

typealias Typography = androidx.compose.material3.Typography

private val darkDefaults = androidx.compose.material3.darkColorScheme()

fun darkColorScheme(
    primary: Color = darkDefaults.primary,
    onPrimary: Color = darkDefaults.onPrimary,
    secondary: Color = darkDefaults.secondary,
    onSecondary: Color = darkDefaults.onSecondary,
    tertiary: Color = darkDefaults.tertiary,
    onTertiary: Color = darkDefaults.onTertiary,
    surface: Color = darkDefaults.surface,
    onSurface: Color = darkDefaults.onSurface,
    surfaceVariant: Color = darkDefaults.surfaceVariant,
    onSurfaceVariant: Color = darkDefaults.onSurfaceVariant,
    error: Color = darkDefaults.error,
    onError: Color = darkDefaults.onError,
): ColorScheme = darkDefaults.copy(
    primary = primary, onPrimary = onPrimary, secondary = secondary, onSecondary = onSecondary,
    tertiary = tertiary, onTertiary = onTertiary, surface = surface, onSurface = onSurface,
    surfaceVariant = surfaceVariant, onSurfaceVariant = onSurfaceVariant, error = error, onError = onError,
)

@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) = androidx.compose.material3.MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable get() = androidx.compose.material3.MaterialTheme.colorScheme

    val typography: Typography
        @Composable get() = androidx.compose.material3.MaterialTheme.typography
}
