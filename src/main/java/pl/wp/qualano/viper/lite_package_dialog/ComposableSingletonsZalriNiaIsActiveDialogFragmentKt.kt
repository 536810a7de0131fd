/*
 * Holds two composable lambdas as object fields: a button label read from a string resource, and a
 * call to showZalriNiaIsActiveDialog with an empty trailing lambda.
 */
package pl.wp.qualano.viper.lite_package_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.qualano.R

internal object ComposableSingletonsZalriNiaIsActiveDialogFragmentKt {
    /**
     * The RowScope receiver means this lambda can only be invoked from code that supplies a
     * RowScope.
     */
    val buttonLabelContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.lite_package_activated_dialog_button))
    }

    val dialogWithNoOpAction: @Composable () -> Unit = {
        showZalriNiaIsActiveDialog { }
    }
}
