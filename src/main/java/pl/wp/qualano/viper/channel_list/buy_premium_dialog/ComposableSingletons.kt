/*
 * Holds composable lambdas as single shared instances: an empty one, the buy-premium dialog's
 * button labels and one that shows the dialog.
 */
package pl.wp.qualano.viper.channel_list.buy_premium_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.qualano.R

internal object ComposableSingletons {

    val lambda1Composable: @Composable () -> Unit = {}

    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    val positiveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.buy_premium_dialog_positive_button))
    }

    val negativeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.buy_premium_dialog_negative_button))
    }

    val lambda4Composable: @Composable () -> Unit = {
        BuyPremiumDialog()
    }
}
