/*
 * Fixed Dp spacing steps, from none up to 12 dp, for Compose layouts.
 */
package app.designtokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Spacing {
    val None: Dp = 0f.dp
    val Hairline: Dp = 1f.dp
    val Small: Dp = 3f.dp
    val Medium: Dp = 6f.dp
    val Large: Dp = 8f.dp
    val ExtraLarge: Dp = 12f.dp
}
