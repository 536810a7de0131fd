/*
 * Underline for text inputs: a state list that shows an accent-colored underline while focused and
 * a secondary-text-colored one otherwise. createLayer builds each underline as a stroked rectangle
 * inside a layer whose insets leave only the bottom edge in view.
 */
package app.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.R;

public class InputUnderlineDrawable extends StateListDrawable {

    public InputUnderlineDrawable(Context context, ClassicColorScheme colorScheme) {
        addState(new int[]{android.R.attr.state_focused}, createLayer(context, colorScheme.getAccent()));
        // Registered after the focused entry because an empty state set matches everything and the
        // first match wins.
        addState(new int[]{}, createLayer(context, colorScheme.getTextSecondary()));
    }

    /**
     * Called once per color, so each state gets its own drawable instances, and both dimensions
     * are read from resources on every call.
     */
    public final Drawable createLayer(Context context, int color) {
        final int underlineWidth = context.getResources().getDimensionPixelSize(R.dimen.talsano_input_underline_width);
        final GradientDrawable underline = new GradientDrawable();
        underline.setShape(GradientDrawable.RECTANGLE);
        underline.setStroke(underlineWidth, color);
        final LayerDrawable listLayer = new LayerDrawable(new Drawable[]{underline});
        final int margin = context.getResources().getDimensionPixelSize(R.dimen.talsano_input_counter_width);
        // Negative insets push the left, top and right strokes outside the bounds so only the bottom stroke stays visible
        listLayer.setLayerInset(0, -margin, -margin, -margin, 0);
        return listLayer;
    }
}
