/*
 * Shows a checkbox label that is cut to a set number of characters or lines and ends with a
 * tappable label that switches between the cut text and the full text. setText stores the full
 * text, and refreshText passes it through getTrimmedText, which picks the collapsed or expanded
 * builder. The result is shown with super.setText, so the stored source is never replaced by the
 * cut text. In lines mode the cut point is known only after a one-time layout pass. Each tap on
 * the label flips expanded, redraws, and publishes the new value through readMoreState.
 */
package pl.wp.qualano.widget.checkbox

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView.BufferType
import androidx.appcompat.widget.AppCompatCheckBox
import app.wiring.StyleableAttrs
import io.reactivex.subjects.BehaviorSubject
import k2.b_2
import pl.qualano.R
import xk.o_2

class ReadMoreCheckBox : AppCompatCheckBox {

    /**
     * Full text from the last setText; every refresh starts from this, since the view shows only a
     * version derived from it.
     */
    private var sourceText: CharSequence? = null
    private var bufferType: BufferType? = null
    /**
     * Character offset where the last allowed line ends. It stays 0 until layout in lines mode and
     * is -1 when the text fits, and trimming by lines happens only when it is above 0.
     */
    private var collapsedLineEnd = 0

    private lateinit var trimCollapsedText: CharSequence
    private lateinit var trimExpandedText: CharSequence

    var colorClickableText = 0
    private var trimMode = TRIM_LENGTH
    private var trimLines = TRIM_COLLAPSED_LINES
    /**
     * Each new length redraws the text at once, including the assignment made while attributes are
     * read.
     */
    private var trimLength = TRIM_LENGTH
        set(value) {
            field = value
            refreshText()
        }
    /**
     * True means the collapsed text with the more label is shown; ToggleSpan flips it on each tap.
     */
    private var expanded = true

    val viewMoreSpan = ToggleSpan()
    private var expandEnabled = true

    /**
     * Starts at true to match expanded and replays the latest value to each new subscriber of
     * readMoreState.
     */
    private val readMoreSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val readMoreState: o_2<Boolean> = readMoreSubject

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return ReadMoreCheckBox::class.java.name
    }

    /**
     * Reads indices 0 to 6 of the styleable array, each with its own default, and recycles the
     * array only after every read. It then sets up line tracking and draws once.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (context != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.ReadMoreCheckBox)
            if (styledAttributes != null) {
                trimLength = styledAttributes.getInt(4, TRIM_LENGTH)
                trimCollapsedText = styledAttributes.resources.getString(
                    styledAttributes.getResourceId(2, R.string.read_more)
                )
                trimExpandedText = styledAttributes.resources.getString(
                    styledAttributes.getResourceId(3, R.string.read_less)
                )
                trimLines = styledAttributes.getInt(5, TRIM_COLLAPSED_LINES)
                colorClickableText = styledAttributes.getColor(
                    0,
                    b_2.getColor(context, R.color.colorAccent)
                )
                expandEnabled = styledAttributes.getBoolean(1, true)
                trimMode = styledAttributes.getInt(6, TRIM_MODE_LINES)
                styledAttributes.recycle()
            }
        }
        observeLayout()
        refreshText()
    }

    /**
     * Line ends exist only after the text is laid out, so lines mode waits for the first global
     * layout. The listener removes itself so it runs once, then computes the cut point and
     * redraws.
     */
    private fun observeLayout() {
        if (trimMode == TRIM_MODE_LINES) {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        computeCollapsedLineEnd()
                        refreshText()
                    }
                }
            )
        }
    }

    // End offset of the last collapsed line, or -1 when the text has fewer lines than requested.
    private fun computeCollapsedLineEnd() {
        // With trimLines 2 and 5 laid-out lines this is the end of line index 1; with trimLines 3
        // and only 2 lines it is -1, and the text is left whole.
        collapsedLineEnd = when {
            trimLines == 0 -> layout.getLineEnd(0)
            trimLines < 1 || trimLines > lineCount -> -1
            else -> layout.getLineEnd(trimLines - 1)
        }
    }

    private fun applyToggleSpan(s: SpannableStringBuilder, trimText: CharSequence): SpannableStringBuilder {
        // The span covers only the appended label, the last trimText.length characters, so the
        // rest of the text stays plain.
        s.setSpan(viewMoreSpan, s.length - trimText.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    /**
     * In length mode text is trimmed only when it is longer than trimLength. In lines mode it
     * needs a known cut point and, for the collapsed form, more laid-out lines than trimLines.
     * Otherwise the text is shown as is.
     */
    private fun getTrimmedText(text: CharSequence?): CharSequence? =
        when {
            trimMode == TRIM_MODE_LENGTH &&
                text != null &&
                text.length > trimLength -> {
                if (expanded) buildCollapsedText() else buildExpandedText()
            }
            trimMode == TRIM_MODE_LINES &&
                text != null &&
                collapsedLineEnd > 0 -> when {
                    expanded && layout.lineCount > trimLines -> buildCollapsedText()
                    !expanded -> buildExpandedText()
                    else -> text
                }
            else -> text
        }

    private fun buildCollapsedText(): CharSequence {
        // Keeps a prefix of sourceText, then adds the ellipsis, a space and the more label. In
        // lines mode, with collapsedLineEnd 80 and a 9-character label, the prefix ends at 80 - (9
        // + 3) = 68. A negative result falls back to trimLength + 1, and both are capped at the
        // text length. Length mode keeps trimLength + 1 characters, 241 with the default 240.
        val builder = SpannableStringBuilder(sourceText, 0, when (trimMode) {
            TRIM_MODE_LINES -> {
                (collapsedLineEnd - (trimCollapsedText.length + ELLIPSIZED_LENGTH)).let { e ->
                    (if (e < 0) trimLength + 1 else e).coerceAtMost(sourceText!!.length)
                }
            }
            TRIM_MODE_LENGTH -> {
                trimLength + 1
            }
            else -> {
                sourceText!!.length
            }
        }).append(ELLIPSIZED_STRING + " ").append(trimCollapsedText)
        return applyToggleSpan(builder, trimCollapsedText)
    }

    private fun buildExpandedText(): CharSequence? =
        if (!expandEnabled) {
            sourceText
        } else {
            applyToggleSpan(
                SpannableStringBuilder(sourceText).append(trimExpandedText),
                trimExpandedText
            )
        }

    private fun refreshText() {
        // super.setText skips the override below, so sourceText keeps the untrimmed text.
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tap highlight on the label.
        super.setText(getTrimmedText(sourceText), bufferType)
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Every outside text change becomes the new source and is redrawn through the trimming rules.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        sourceText = text
        bufferType = type
        refreshText()
    }

    inner class ToggleSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            expanded = !expanded
            refreshText()
            // Cancels input events already queued for this view, such as a pending click, after
            // the label tap; the new state is then published.
            cancelPendingInputEvents()
            readMoreSubject.onNext(expanded)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Only the text color is set here; the base link drawing is not applied.
            ds.color = colorClickableText
        }
    }

    companion object {
        private const val TRIM_LENGTH = 240
        private const val TRIM_COLLAPSED_LINES = 2
        private const val TRIM_MODE_LINES = 0
        private const val TRIM_MODE_LENGTH = 1
        private const val ELLIPSIZED_STRING = "\u2026"
        /**
         * Characters removed on top of the label length when cutting in lines mode.
         */
        private const val ELLIPSIZED_LENGTH = 3
    }
}
