/*
 * Closure that captures the layout scope, text, style and size limits of one measurement. When
 * invoked with one argument, it runs AutoSizeTextMeasure.measure with them, so callers can measure
 * repeatedly while only that argument changes.
 */
package app.ui.composables;

import androidx.compose.foundation.layout.u_2;
import androidx.compose.ui.text.b_2;
import androidx.compose.ui.text.font.i_2;
import androidx.compose.ui.text.v_2;
import androidx.compose.ui.text.x_2;
import androidx.compose.ui.unit.LayoutDirection;

import em.Function1;

import pl.wp.qualano.util.view.composables.AutoSizeTextMeasure;

import velocity.e_2;
import velocity.w_2;

public final class ScreenContentLambda implements Function1 {

    public final u_2 layoutScope;
    public final b_2 text;
    public final x_2 style;
    public final float maxHeight;
    public final int maxLinesCount;
    public final LayoutDirection layoutDirection;
    public final boolean enabled;
    public final e_2 contentAlignment;
    public final i_2.b_2 fontFamilyResolver;
    public final v_2 fontWeight;

    /**
     * All ten values are fixed at construction, so maxHeight, maxLinesCount and the other captured
     * values are the same for every invocation.
     */
    public ScreenContentLambda(u_2 layoutScope, b_2 text, x_2 style, float maxHeight, int maxLinesCount, LayoutDirection layoutDirection, boolean enabled, e_2 contentAlignment, i_2.b_2 fontFamilyResolver, v_2 fontWeight) {
        this.layoutScope = layoutScope;
        this.text = text;
        this.style = style;
        this.maxHeight = maxHeight;
        this.maxLinesCount = maxLinesCount;
        this.layoutDirection = layoutDirection;
        this.enabled = enabled;
        this.contentAlignment = contentAlignment;
        this.fontFamilyResolver = fontFamilyResolver;
        this.fontWeight = fontWeight;
    }

    @Override
    public final Object invoke(Object sizeIndex) {
        // The argument is cast to w_2, which throws ClassCastException for any other type, and it
        // is passed after the captured values in measure's parameter order.
        return AutoSizeTextMeasure.measure(this.layoutScope, this.text, this.style, this.maxHeight, this.maxLinesCount, this.layoutDirection, this.enabled, this.contentAlignment, this.fontFamilyResolver, this.fontWeight, (w_2) sizeIndex);
    }
}
