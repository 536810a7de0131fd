/*
 * Turns a substring of a TextView's text into an underlined clickable link and reports its clicks
 * through a PublishSubject. linkify wraps the substring using the underline_formatter resource and
 * places a click span over it. It then calls applyLinkStyle to set the text, a link movement
 * method and the link colours. Every span made here pushes Unit into the same subject, which
 * toHolder hands out wrapped in HyperlinkClicks.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.subjects.PublishSubject
import pl.qualano.R

class HyperlinkCreator {

    private var clicks = PublishSubject.create<Unit>()

    fun createClickSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                getClickSubject().onNext(Unit)
            }
        }
    }

    fun linkify(
        textView: TextView,
        text: CharSequence,
        substringToBeConvertedToHyperlink: String,
        disableHighlights: Boolean
    ): HyperlinkCreator {
        // When the substring is absent, the TextView is left untouched and the creator is still
        // returned for chaining.
        if (text.contains(substringToBeConvertedToHyperlink)) {
            val sourceWithUnderline = TextUtils.replace(
                text,
                arrayOf(substringToBeConvertedToHyperlink),
                arrayOf(
                    textView.resources.getString(R.string.underline_formatter, substringToBeConvertedToHyperlink)
                )
            )
            val linkedSource = SpannableString(sourceWithUnderline)
            // The position is found again in the formatted text because the replacement can shift
            // where the substring sits. The span covers only the substring's own length.
            val spanStart = sourceWithUnderline.indexOf(substringToBeConvertedToHyperlink)
            linkedSource.setSpan(
                createClickSpan(), spanStart, spanStart + substringToBeConvertedToHyperlink.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            applyLinkStyle(textView, linkedSource, disableHighlights)
        }
        return this
    }

    private fun applyLinkStyle(linkView: TextView, linkedSource: SpannableString, disableHighlights: Boolean) {
        with(linkView) {
            text = linkedSource
            movementMethod = LinkMovementMethod.getInstance()
            // With highlights disabled, links are text_grey when unfocused and text_white when
            // focused, and the tap highlight is transparent. Otherwise links reuse the view's own
            // text colours.
            if (disableHighlights) {
                val highlightColors = createLinkColors(context)
                setLinkTextColor(ColorStateList(createLinkStates(), highlightColors))
                highlightColor = Color.TRANSPARENT
            } else {
                setLinkTextColor(textColors)
            }
        }
    }

    /**
     * The order must match createLinkColors, since the first state (not focused) takes the first
     * colour.
     */
    private fun createLinkStates(): Array<IntArray> {
        return arrayOf(
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_focused)
        )
    }

    private fun createLinkColors(context: Context) =
        intArrayOf(
            ContextCompat.getColor(context, R.color.text_grey),
            ContextCompat.getColor(context, R.color.text_white)
        )

    fun toHolder() =
        HyperlinkClicks(
            this
        )

    fun getClickSubject() = clicks
}
