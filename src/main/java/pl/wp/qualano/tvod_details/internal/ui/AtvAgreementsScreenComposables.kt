/*
 * Holds the agreements screen's back label as a RowScope composable lambda for row slots.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AtvAgreementsScreenComposables {
    val backContent: @Composable RowScope.() -> Unit = { AtvAgreementsBackContent() }
}
