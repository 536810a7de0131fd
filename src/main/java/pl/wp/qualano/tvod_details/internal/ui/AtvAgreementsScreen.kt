/*
 * Renders a TV agreements screen with a title, the agreement texts (http(s) links underlined), an
 * accept and back button row, and an optional QR code beside them. The screen reads the agreement
 * texts and the accepting-in-progress flag from the UI state and passes button clicks to the
 * caller's lambdas. It also collects the events flow and calls the back callback when accepting
 * finishes. The buttons section moves focus to the accept button when it first appears.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import resources.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import pl.wp.qualano.tvod_details.internal.compose.ObserveAsEvents
import app.compose.qrcode.QrCode
import events.AtvAgreementsEvent
import tvod.state.AtvAgreementsUiState

@Composable
fun AtvAgreementsScreen(
    modifier: Modifier = Modifier,
    uiState: AtvAgreementsUiState,
    events: Flow<AtvAgreementsEvent> = emptyFlow(),
    onAcceptClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    qrCode: String,
    showQrCode: Boolean = true
) {
    // An AcceptingAgreementDone event leaves the screen through the same onBackClick callback the
    // back button uses, so a finished accept ends like a back press.
    ObserveAsEvents(events) { event ->
        when (event) {
            AtvAgreementsEvent.AcceptingAgreementDone -> onBackClick()
        }
    }
    Surface(modifier = modifier.fillMaxSize()) {
        // The column has a fixed width of 480.dp and is centred in the full-size surface; the
        // widths in the row below are sized to fit inside it.
        Column(
            modifier = Modifier
                .width(480.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.atv_rakuten_agreements_documents),
                style = MaterialTheme.typography.titleMedium.copy(color = Color(0xFFE3E3E3)),
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = if (showQrCode) Arrangement.SpaceBetween else Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // With the QR code shown, the text column is capped at 304.dp plus 16.dp end
                // padding. That leaves 480 − 320 = 160 dp of the row, the same number as the size
                // passed to QrCode. Without the code, the column may take the full 480.dp and the
                // row centres it.
                Column(
                    modifier = Modifier
                        .widthIn(max = if (showQrCode) 304.dp else 480.dp)
                        .padding(end = if (showQrCode) 16.dp else 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    uiState.agreementData.agreementTexts.forEach { text ->
                        val styledText = remember(text) { text.toLinkedText() }
                        Text(
                            text = styledText,
                            style = MaterialTheme.typography.bodyMedium.copy(color = Color(0xFFC4C7C5)),
                            modifier = Modifier.padding(top = 16.dp)
                        )
                    }
                    ButtonsSection(
                        modifier = Modifier.padding(top = 32.dp),
                        acceptingInProgress = uiState.acceptingAgreementsInProgress,
                        onAcceptButtonClick = onAcceptClick,
                        onBackButtonClick = onBackClick
                    )
                }
                if (showQrCode) {
                    QrCode(
                        text = qrCode,
                        size = 160f
                    )
                }
            }
        }
    }
}

@Composable
fun ButtonsSection(
    modifier: Modifier = Modifier,
    acceptingInProgress: Boolean = false,
    onAcceptButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    // The requester is remembered so the same instance stays attached to the accept button across
    // recompositions; the LaunchedEffect at the end uses it.
    val acceptButtonFocusRequester = remember { FocusRequester() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Button(
            onClick = onAcceptButtonClick,
            modifier = Modifier
                .testTag("acceptButton")
                .widthIn(min = 95.dp)
                .focusRequester(acceptButtonFocusRequester),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
            ),
            enabled = acceptingInProgress.not(),
            contentPadding = PaddingValues(start = 10.dp, top = 8.dp, end = 14.dp, bottom = 8.dp)
        ) {
            if (acceptingInProgress) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .testTag("acceptButtonLoadingIndicator"),
                    color = Color.Black,
                    strokeWidth = 3.dp
                )
            } else {
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = stringResource(id = R.string.atv_rakuten_agreements_Accept),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        Button(
            onClick = onBackButtonClick,
            modifier = Modifier,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF444746),
                contentColor = Color(0xFFE3E3E3),
            ),
            contentPadding = PaddingValues(start = 10.dp, top = 8.dp, end = 14.dp, bottom = 8.dp)
        ) {
            // The back button shows only an icon, and its contentDescription is null.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }

    // Keyed on Unit, this runs once when ButtonsSection enters composition and gives focus to the
    // accept button. Effects run after the composition is applied, so the focusRequester modifier
    // is already attached.
    LaunchedEffect(Unit) {
        acceptButtonFocusRequester.requestFocus()
    }
}

// Underlines every http(s) link found in the text.
private fun String.toLinkedText() = buildAnnotatedString {
    val regex = Regex("https?://[^\\s]+")
    // lastIndex is the first character of the input not yet appended.
    var lastIndex = 0
    regex.findAll(this@toLinkedText).forEach { match ->
        append(this@toLinkedText.substring(lastIndex, match.range.first))
        withStyle(
            SpanStyle(
                color = Color(0xFFE3E3E3),
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(match.value)
        }
        // range.last is inclusive, so adding 1 moves past the link; in the example, lastIndex
        // becomes 15.
        lastIndex = match.range.last + 1
    }
    // This appends the tail after the last match, which is " now" in the example. With no matches,
    // lastIndex stays 0 and the whole string is appended here; an empty string appends nothing.
    if (lastIndex < this@toLinkedText.length) {
        append(this@toLinkedText.substring(lastIndex))
    }
}
