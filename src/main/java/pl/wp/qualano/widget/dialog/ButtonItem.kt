/*
 * Describes one dialog button's label, colors, click action and test tag.
 */
package pl.wp.qualano.widget.dialog

import androidx.compose.ui.graphics.Color

/**
 * Only label and contentColor lack defaults.
 */
data class ButtonItem(
    val label: String,
    val containerColor: Color = Color.Unspecified,
    val contentColor: Color,
    val action: () -> Unit = {},
    val testTag: String? = null,
)
