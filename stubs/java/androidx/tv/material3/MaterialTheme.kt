/* Stand-in for androidx.tv:tv-material (not served by the registry): only the members this app calls, handing on to Compose material3. */
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.foundation.selection.selectable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * This aliases Compose material3's ColorScheme, while tv-material has its own ColorScheme class,
 * which also holds border colours.
 */
typealias ColorScheme = androidx.compose.material3.ColorScheme

typealias Typography = androidx.compose.material3.Typography

private val darkDefaults = androidx.compose.material3.darkColorScheme()

/**
 * Only these twelve colours can be set. Every other role keeps Compose material3's dark default,
 * and tv-material's own roles such as border are absent.
 */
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

@Composable
fun Text(
    text: String,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    color: Color = Color.Unspecified,
    overflow: androidx.compose.ui.text.style.TextOverflow = androidx.compose.ui.text.style.TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: androidx.compose.ui.text.TextStyle = androidx.compose.material3.LocalTextStyle.current,
) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, overflow = overflow, maxLines = maxLines, style = style)

@Composable
fun Surface(
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) = androidx.compose.material3.Surface(modifier = modifier) { androidx.compose.foundation.layout.Box(content = content) }

/**
 * This is a phone material3 Button, with none of the tv Button's focus scale, glow or border.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) = androidx.compose.material3.Button(onClick = onClick, modifier = modifier, content = content)

@Composable
fun Icon(imageVector: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?) =
    androidx.compose.material3.Icon(imageVector = imageVector, contentDescription = contentDescription)

/** A focusable row that is clicked to select it; a selected row is tinted. */
@Composable
fun ListItem(
    selected: Boolean,
    onClick: () -> Unit,
    headlineContent: @Composable () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) = androidx.compose.material3.ListItem(
    headlineContent = headlineContent,
    modifier = modifier.selectable(selected = selected, onClick = onClick),
    supportingContent = supportingContent,
    trailingContent = trailingContent,
    tonalElevation = if (selected) 8.dp else 0.dp,
)

@RequiresOptIn
annotation class ExperimentalTvMaterial3Api

/** A card's colours; only the container colour is kept. */
class CardColors internal constructor(val containerColor: Color)

/**
 * This takes only a container colour, while tv-material's CardDefaults.colors also takes content,
 * focused and pressed colours.
 */
object CardDefaults {
    fun colors(containerColor: Color): CardColors = CardColors(containerColor)
}

/** A clickable card of the given colours around its content. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    colors: CardColors = CardDefaults.colors(Color.Unspecified),
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = androidx.compose.material3.Card(
    onClick = onClick,
    modifier = modifier,
    colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = colors.containerColor),
    content = content,
)
