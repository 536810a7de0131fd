/*
 * Builds a stateless screen as a centered SpaceEvenly column: a header, a three-part announcement,
 * a row pairing a QR code of the offer URL with an "or" caption, a full-width button, and a
 * footer. All text comes from string resources. Besides the modifier, the only input is onDismiss,
 * which the button calls directly. Colors follow the theme's onSurface, except the footer, which
 * uses Tone16.
 */
package valbelia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import core.getOfferUrl

import app.ui.theme.Tone16

import app.compose.qrcode.QrCode

import pl.qualano.R

@Composable
fun AtvValbeLiaView(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.lite_package_cover_header),
            style = MaterialTheme.typography.headlineMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        )

        // The three announcement resources are joined into one AnnotatedString so they wrap as one
        // paragraph. Only the second piece carries a bold SpanStyle, so any spacing between pieces
        // must live in the resources themselves.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.lite_package_cover_announcement_1))
                append(
                    AnnotatedString(
                        stringResource(R.string.lite_package_cover_announcement_2),
                        SpanStyle(fontWeight = FontWeight.Bold)
                    )
                )
                append(stringResource(R.string.lite_package_cover_announcement_3))
            },
            style = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        )

        // The 84 dp horizontal padding narrows the row on both sides, and 24 dp separates the QR
        // code from the caption column.
        Row(
            modifier = Modifier.padding(horizontal = 84.dp, vertical = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The QR code gets the string from getOfferUrl as its text, with size passed as the
            // Float 200f.
            QrCode(
                text = getOfferUrl(),
                size = 200f
            )

            // fillMaxWidth lets the caption column take the width left after the QR code, and
            // ProvideTextStyle gives bodyMedium to the Text inside it.
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                ProvideTextStyle(
                    value = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    Text(text = stringResource(R.string.lite_package_cover_or))
                }
            }
        }

        // onDismiss is passed straight through as onClick, and the 4 dp bottom padding sets the
        // button apart from the footer.
        Button(
            modifier = Modifier.fillMaxWidth().padding(
                bottom = 4.dp
            ),
            onClick = onDismiss
        ) {
            Text(text = stringResource(R.string.lite_package_cover_button))
        }

        Text(
            text = stringResource(R.string.lite_package_cover_footer),
            style = MaterialTheme.typography.bodySmall.copy(
                color = Tone16
            )
        )
    }
}
