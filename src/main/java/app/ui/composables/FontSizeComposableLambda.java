/*
 * Closure that captures every argument of one AutoSizeText call and replays that call when invoked
 * with a composer and an integer, so the same text can be drawn again with the same inputs. The
 * constructor fills the fields once and invoke only reads them. invoke passes them back in the
 * same positional order, followed by its own two arguments.
 */
package app.ui.composables;

import androidx.compose.runtime.n_2;
import androidx.compose.ui.e_2;
import androidx.compose.ui.m_2;
import androidx.compose.ui.text.b_2;
import androidx.compose.ui.text.font.a0_2;
import androidx.compose.ui.text.font.i_2;
import androidx.compose.ui.text.font.v_2;
import androidx.compose.ui.text.x_2;

import em.Function1;
import em.Function2;

import java.util.List;
import java.util.Map;

import pl.wp.qualano.util.view.composables.AutoSizeTextKt;
import pl.wp.qualano.util.view.composables.SuggestedFontSizesStatus;

import q1.j_2;

public final class FontSizeComposableLambda implements Function2 {

    public final b_2 text;
    public final m_2 modifier;
    public final long fontSize;
    public final List suggestions;
    public final SuggestedFontSizesStatus status;
    public final long minFontSize;
    public final long maxFontSize;
    public final long stepSize;
    public final v_2 fontWeight;
    public final a0_2 fontStyle;
    public final i_2 fontFamily;
    public final long letterSpacing;
    public final j_2 textAlign;
    public final e_2 color;
    public final int maxLines;
    public final boolean singleLine;
    public final int overflow;
    public final int minLines;
    public final Map inlineContent;
    public final Function1 onTextLayout;
    public final x_2 style;
    /**
     * scale and sizeIndex are fixed when the closure is created, so a different size needs a new
     * instance.
     */
    public final float scale;
    public final int sizeIndex;
    /**
     * changedFlags, defaultFlags and flagsMask are captured and stay fixed; only the second invoke
     * argument changes from call to call.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int flagsMask;

    /**
     * The argument order mirrors AutoSizeText's parameter list exactly. Swapping same-typed longs
     * such as minFontSize, maxFontSize and stepSize would still compile but would silently shift
     * the values.
     */
    public FontSizeComposableLambda(b_2 text, m_2 modifier, long fontSize, List suggestions, SuggestedFontSizesStatus status, long minFontSize, long maxFontSize, long stepSize, v_2 fontWeight, a0_2 fontStyle, i_2 fontFamily, long letterSpacing, j_2 textAlign, e_2 color, int maxLines, boolean singleLine, int overflow, int minLines, Map inlineContent, Function1 onTextLayout, x_2 style, float scale, int sizeIndex, int changedFlags, int defaultFlags, int flagsMask) {
        this.text = text;
        this.modifier = modifier;
        this.fontSize = fontSize;
        this.suggestions = suggestions;
        this.status = status;
        this.minFontSize = minFontSize;
        this.maxFontSize = maxFontSize;
        this.stepSize = stepSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.textAlign = textAlign;
        this.color = color;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.overflow = overflow;
        this.minLines = minLines;
        this.inlineContent = inlineContent;
        this.onTextLayout = onTextLayout;
        this.style = style;
        this.scale = scale;
        this.sizeIndex = sizeIndex;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.flagsMask = flagsMask;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The casts throw ClassCastException if composer is not an n_2 or flags is not an Integer;
        // the result of AutoSizeText is returned unchanged.
        return AutoSizeTextKt.AutoSizeText(this.text, this.modifier, this.fontSize, this.suggestions, this.status, this.minFontSize, this.maxFontSize, this.stepSize, this.fontWeight, this.fontStyle, this.fontFamily, letterSpacing, this.textAlign, this.color, this.maxLines, this.singleLine, this.overflow, this.minLines, this.inlineContent, this.onTextLayout, this.style, this.scale, this.sizeIndex, this.changedFlags, this.defaultFlags, this.flagsMask, (n_2) composer, (Integer) flags);
    }
}
