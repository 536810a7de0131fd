/*
 * Span that swaps in a given typeface but keeps the paint's current style, applied both when
 * measuring and when drawing so that widths match the drawn glyphs.
 */
package app.core

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    fun applyTypeface(textPaint: TextPaint) {
        // When the paint has no typeface, style 0 (normal) is used.
        val oldStyle = textPaint.typeface?.style ?: 0
        textPaint.typeface = Typeface.create(typeface, oldStyle)
    }
}
