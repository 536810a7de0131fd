/*
 * Shows a terms-acceptance alert dialog whose message is built from five string resources, with
 * the second and fourth fragments made into tappable URL links. It also adds a Context check for
 * whether touch exploration is on. The dialog reports acceptance through onPositiveClick and sends
 * the back press, an outside tap and the negative button all to onDismiss. It never closes itself,
 * so the caller must remove it from composition.
 */
package app.accessibility.terms

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppTheme
import pl.qualano.R

/**
 * Shared by both links. It only adds an underline and sets no other span attributes.
 */
val defaultStyle = TextLinkStyles(
    style = SpanStyle(textDecoration = TextDecoration.Underline)
)

// firstText and secondText are the URLs behind the two underlined fragments of the message
@Composable
fun AcceptTermsComposeDialog(
    firstText: String,
    secondText: String,
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit
) {
    AppTheme {
        // Read inside AppTheme so the primary colour comes from that theme's scheme; both buttons
        // use this style.
        val style = TextStyle(color = MaterialTheme.colorScheme.primary)
        AlertDialog(
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            ),
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onPositiveClick) {
                    Text(
                        text = stringResource(id = R.string.accept_terms_button_positive),
                        style = style
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(
                        text = stringResource(id = R.string.accept_terms_button_negative),
                        style = style
                    )
                }
            },
            text = {
                Text(
                    text = buildAnnotatedString {
                        // The order is text_0, linked text_1 (firstText), text_2, linked text_3
                        // (secondText), text_4. Reordering these calls changes which words carry
                        // which URL.
                        append(stringResource(id = R.string.accept_terms_text_0))
                        withLink(LinkAnnotation.Url(firstText, defaultStyle)) {
                            append(stringResource(id = R.string.accept_terms_text_1))
                        }
                        append(stringResource(id = R.string.accept_terms_text_2))
                        withLink(LinkAnnotation.Url(secondText, defaultStyle)) {
                            append(stringResource(id = R.string.accept_terms_text_3))
                        }
                        append(stringResource(id = R.string.accept_terms_text_4))
                    }
                )
            }
        )
    }
}

fun Context.hasTouchExplorationEnabled(): Boolean {
    // The safe cast yields null if the service is missing or of another type, and comparing with
    // true turns that null into false.
    return (this.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
        ?.isTouchExplorationEnabled == true
}
