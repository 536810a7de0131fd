package extensions

import android.text.Html
import android.text.Spanned

/** The text with its HTML marks (bold, line breaks) applied, as a text view shows it. */
fun String.toFormattedText(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
