/*
 * Compose helpers: an image placeholder only for previews, and a content-description modifier.
 */
package pl.wp.qualano.util.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Returns the painter only in inspection mode, such as previews; at runtime it returns null, so no
 * placeholder is shown.
 */
@Composable
fun asyncImageDebugPlaceHolder(
    @DrawableRes id: Int,
): Painter? = if (LocalInspectionMode.current) painterResource(id) else null

/**
 * Since mergeDescendants is false, children keep their own semantics nodes.
 */
fun Modifier.semanticContentDescription(string: String): Modifier =
    semantics(mergeDescendants = false) { contentDescription = string }
