/*
 * Exposes the details screen's play and show-more renderers as RowScope composable lambdas, so
 * each can fill a row slot directly.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object TvodDetailsScreenComposables {

    val playContent: @Composable RowScope.() -> Unit = { TvodDetailsPlayContent() }

    val showMoreContent: @Composable RowScope.() -> Unit = { TvodDetailsShowMoreContent() }
}
