/*
 * Holds the text content of the notification dialog's two buttons as composable lambdas with a
 * RowScope receiver, so they can be passed directly as a Button's content. Both are centered, and
 * each copies a MaterialTheme text style with a fixed font size.
 */
package pl.wp.qualano.dialog_notification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import pl.qualano.R

object NotificationDialogComposables {

    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.next),
            style = MaterialTheme.typography.labelLarge.copy(fontSize = 17.sp),
        )
    }

    /**
     * One line with an ellipsis keeps the button height fixed when the translated text is long.
     * Its 15sp text uses a 20sp line height.
     */
    val askLaterButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.ask_later),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, lineHeight = 20.sp),
        )
    }
}
