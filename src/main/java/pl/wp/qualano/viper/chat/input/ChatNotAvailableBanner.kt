/*
 * Compose banner saying chat is unavailable: a full-width clickable surface with a lock icon and a
 * dimmed label, centred in a row. Clicks go to the caller's onClick, which does nothing by
 * default.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.qualano.R

@Composable
fun ChatNotAvailableBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        // onSurface at 60% opacity, shared by the icon tint and the text span so both look dimmed.
        val defaultColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        val density = LocalDensity.current
        // Padding is given in sp and converted to dp, so it grows with font scale; remember keyed
        // on density recomputes it only when the density object changes.
        val contentPadding = remember(density) {
            Modifier.padding(
                horizontal = with(density) { 8.sp.toDp() },
                vertical = with(density) { 8.sp.toDp() },
            )
        }
        // Row padding stacks on contentPadding: at font scale 1, 8 sp plus 0 dp gives 8 dp on the
        // sides, and 8 sp plus 8 dp gives 16 dp top and bottom.
        Row(
            modifier = contentPadding
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp,
                ),
            horizontalArrangement = Arrangement.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_lock_24px),
                contentDescription = "chat closed",
                modifier = Modifier.padding(end = 8.dp),
                tint = defaultColor,
            )
            Text(
                text = buildAnnotatedString {
                    // The span colour overrides the colour in the style passed below, so the label
                    // is drawn in defaultColor, not full onSurface.
                    pushStyle(
                        SpanStyle(
                            color = defaultColor
                        )
                    )
                    append("Czat niedostępny")
                },
                style = MaterialTheme.typography.labelMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            )
        }
    }
}
