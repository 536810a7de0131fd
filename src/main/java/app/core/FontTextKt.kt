/*
 * Builds one styled string from a prefix followed by a postfix, each under its own font resource,
 * with a fallback to the default typeface.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import pl.qualano.R

fun Context.buildFontedText(
        prefix: CharSequence,
        @FontRes prefixFont: Int = R.font.baloo_regular,
        postfix: CharSequence,
        @FontRes postfixFont: Int = R.font.baloo_bold): SpannedString {

    return SpannableStringBuilder().apply {
        val prefixTypeface = loadTypefaceOrDefault(prefixFont)
        // Each start offset is read before its append, so with prefix "Ab" and postfix "Cde" the
        // spans cover 0 to 2 and 2 to 5.
        val prefixStart = length
        append(prefix)
        setSpan(TypefaceSpan(prefixTypeface),
                prefixStart, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val postfixTypeface = loadTypefaceOrDefault(postfixFont)
        val postfixStart = length
        append(postfix)
        setSpan(TypefaceSpan(postfixTypeface),
                postfixStart,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }.let(::SpannedString)
}

/**
 * A null font and a missing resource both yield Typeface.DEFAULT, so the text is still built.
 */
private fun Context.loadTypefaceOrDefault(@FontRes font: Int) = try {
    ResourcesCompat.getFont(this, font) ?: Typeface.DEFAULT
} catch (e: Resources.NotFoundException) {
    e.handleError()
    Typeface.DEFAULT
}
