/*
 * Holds shared composables for the activated dialog: a button label from a string resource, and a
 * render call given a no-op click handler.
 */
package app.zalrinia.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import pl.qualano.R

object ZalriNiaIsActiveDialogSingletons {

    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lite_package_activated_dialog_button),
        )
    }

    val lambda2: @Composable () -> Unit = {
        val onButtonClick = remember { { } }
        renderActiveDialogForward(onButtonClick)
    }
}
