/*
 * Keeps the agreements error dialog's body and button renderers as stored lambdas for slot
 * parameters; the button lambda needs a RowScope receiver.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AgreementsErrorDialogComposables {

    val dialogContent: @Composable () -> Unit = { AgreementsErrorDialogDialogContent() }

    val buttonContent: @Composable RowScope.() -> Unit = { AgreementsErrorDialogButtonContent() }
}
