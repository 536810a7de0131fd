/*
 * Wraps composable content in the app theme: the shape and border values are provided through the
 * custom composition locals first, and MaterialTheme then applies the color scheme and typography
 * inside that provider.
 */
package pl.wp.qualano.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.d
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import r0.h_2
import s.g_2

private val colorScheme = d(
    primary = primaryColor,
    onPrimary = Color.f(),
    secondary = secondaryColor,
    onSecondary = Color.f(),
    surfaceVariant = surfaceVariantColor,
    onSurfaceVariant = Color.f(),
)

val shapes = QualanoShapes(g_2.c(h_2.n(16)))

val borders = QualanoBorders(
    BorderStroke(h_2.n(1), Color.f().copy(alpha = 0.12f))
)

@Composable
fun QualanoTheme(
    content: @Composable () -> Unit,
) {
    // Because the locals are provided outside MaterialTheme, every descendant reads these values
    // instead of the locals' fallbacks.
    CompositionLocalProvider(
        LocalQualanoShapes.c(shapes),
        LocalQualanoBorders.c(borders),
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            content = content,
        )
    }
}
