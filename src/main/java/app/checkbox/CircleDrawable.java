/*
 * Checkbox image whose checked state shows a circle picture tinted with the scheme accent, built
 * entirely by the shared state-drawable base.
 */
package app.checkbox;

import android.content.Context;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.R;

public class CircleDrawable extends CheckboxStateDrawable {

    public CircleDrawable(Context context, ClassicColorScheme colorScheme) {
        super(context, colorScheme, R.drawable.ic_checkbox_circle);
    }
}
