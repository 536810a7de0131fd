/*
 * Holds the content lambdas for the buy premium dialog's two buttons and a preview that renders
 * buyPremiumDialog. Both button labels come from string resources and are centered with a 14 sp
 * line height.
 */
package app.buypremium

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pl.qualano.R

object BuyPremiumComposables {
    val positiveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.buy_premium_dialog_positive_button),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            style = LocalTextStyle.current.copy(
                color = LocalContentColor.current
            )
        )
    }

    val negativeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.buy_premium_dialog_negative_button),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }

    val previewContent: @Composable () -> Unit = {
        buyPremiumDialog()
    }
}
