package valbelia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.a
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

import app.ui.theme.ColorPalette
import app.ui.theme.QualanoTheme

import app.compose.qrcode.QrCode

import pl.qualano.R

/**
 * Cover shown on TV for the lite package, with a QR code to the offer and a dismiss button.
 */
@Composable
fun AtvValbeLiaView(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.f(),
        horizontalAlignment = Alignment.g(),
    ) {
        Text(
            text = stringResource(R.string.lite_package_cover_header),
            style = MaterialTheme.typography.d().copy(
                color = MaterialTheme.colorScheme.u(),
                textAlign = TextAlign.a()
            )
        )

        // Three resource parts joined so only the middle part gets the bold weight; translations
        // must keep this split.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.lite_package_cover_announcement_1))
                append(
                    AnnotatedString(
                        stringResource(R.string.lite_package_cover_announcement_2),
                        SpanStyle(fontWeight = FontWeight.a())
                    )
                )
                append(stringResource(R.string.lite_package_cover_announcement_3))
            },
            style = MaterialTheme.typography.a().copy(
                color = MaterialTheme.colorScheme.u(),
                textAlign = TextAlign.a()
            )
        )

        // The QR code and the text beside it share one row, 24dp apart.
        Row(
            modifier = Modifier.padding(horizontal = 84.dp, vertical = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.l()
        ) {

            // Encodes the offer URL so it can be opened on a phone instead of the TV.
            QrCode(
                qrCodeData = getOfferUrl(),
                widthSize = 200.dp
            )

            Column(
                modifier = Modifier.h().align(Alignment.i()),
                verticalArrangement = Arrangement.h(),
                horizontalAlignment = Alignment.k(),
            ) {
                ProvideTextStyle(
                    value = MaterialTheme.typography.b().copy(
                        color = MaterialTheme.colorScheme.u()
                    )
                ) {
                    Text(text = stringResource(R.string.lite_package_cover_or))
                }
            }
        }

        // The only control that calls onDismiss; the screen has no other way to close.
        a(
            modifier = Modifier.h().r(
                bottom = 4.dp
            ),
            onClick = onDismiss,
            colors = QualanoTheme.buttonColors.default
        ) {
            Text(text = stringResource(R.string.lite_package_cover_button))
        }

        // Footer uses a fixed palette colour instead of the theme colour scheme.
        Text(
            text = stringResource(R.string.lite_package_cover_footer),
            style = MaterialTheme.typography.c().copy(
                color = ColorPalette.tone16
            )
        )
    }
}
