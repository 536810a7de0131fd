/*
 * Shows a modal card announcing that the lite package is activated, with a title, a centered
 * message and a full-width button. Both a dismiss request from the dialog itself and a button tap
 * call the same onDismiss, so the caller decides what closing means. Shapes, borders and button
 * colors come from QualanoTheme, and typography comes from MaterialTheme.
 */
package app.zalrinia.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.theme.QualanoTheme
import pl.qualano.R

@Composable
fun renderActiveDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Card(
            shape = QualanoTheme.shapes.cardShape,
            border = QualanoTheme.borders.cardBorder,
        ) {
            Column(
                modifier = Modifier.padding(
                    top = 28.dp,
                    bottom = 18.dp,
                    start = 16.dp,
                    end = 16.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.lite_package_activated_dialog_title),
                    style = MaterialTheme.typography.headlineSmall,
                )
                // textAlign is needed for wrapped lines, because the column's CenterHorizontally
                // only centers the Text box, while lines inside it would still start-align.
                Text(
                    text = stringResource(id = R.string.lite_package_activated_dialog_message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The 24dp top padding separates the button from the message, and fillMaxWidth
                // stretches it across the column inside the card's side padding.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    colors = QualanoTheme.buttons.colors,
                ) {
                }
            }
        }
    }
}
