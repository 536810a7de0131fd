package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.qualano.R
import app.ui.theme.QualanoTheme

object ChatNotAvailableBannerSingletons {

    /**
     * The key 378299694 must match the one passed to traceEventStart below, so trace events line
     * up with this lambda.
     */
    val notAvailableBannerLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        378299694,
        false,
        renderNotAvailableBanner()
    ) as (Composer, Int) -> Unit

    class renderNotAvailableBanner : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Skips only when the low two bits of changed equal 2 and the composer reports
            // skipping. Any other value, such as 0 or 3, falls through and draws the banner again.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // The trace start and end are each guarded by isTraceInProgress, so they pair up. An
            // early return between them would leave an open trace section.
            if (isTraceInProgress()) {
                traceEventStart(
                    378299694,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.chat.input.ComposableSingletons\$ChatNotAvailableBannerKt.lambda-1.<anonymous> (ChatNotAvailableBanner.kt:34)"
                )
            }
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
                Column {
                    Text(
                        text = stringResource(R.string.chat_buy_package_banner_message_0),
                        style = QualanoTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                    // A 4 dp gap separates the two message lines.
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.chat_buy_package_banner_message_1),
                        style = QualanoTheme.typography.bodySmall.copy(
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
