/*
 * Sets link colour and shows HTML text with tappable links, hiding the view when the text is
 * blank.
 */
package app.ui.text

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

fun TextView.applyLinkColor(@ColorInt color : Int){
    setTextColor(color)
    setLinkTextColor(color)
}


fun TextView.setLinkText(text: String?) {
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    // Null becomes an empty string before parsing; flag 0 selects legacy HTML mode.
    val spannableString = SpannableString(HtmlCompat.fromHtml(text ?: "", 0))
    setText(spannableString)
    isClickable = true
    linksClickable = true
    movementMethod = LinkMovementMethod.getInstance()
}
