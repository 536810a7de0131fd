/*
 * Turns a substring of a TextView's text into a clickable link through HyperlinkCreator and
 * returns a HyperlinkClicks built from the result. The first form links within the view's current
 * text, the second within text the caller passes in.
 */
package app.core

import android.widget.TextView

/**
 * Converts substring to hyperlink
 */
fun TextView.convertSubstringToLink(
    substringToBeConvertedToHyperlink: String,
    disableHighlights: Boolean = true
): HyperlinkClicks {
   return convertSubstringToLinkWithText(this.text, substringToBeConvertedToHyperlink, disableHighlights)
}

fun TextView.convertSubstringToLinkWithText(
    text: CharSequence,
    substringToBeConvertedToHyperlink: String,
    disableHighlights: Boolean
): HyperlinkClicks {
    return HyperlinkCreator().linkify(
        this,
        text,
        substringToBeConvertedToHyperlink,
        disableHighlights
    ).toHolder()
}
