/*
 * Builds a two-state checkbox image from a color scheme. When checked, it shows the subclass's
 * picture tinted with the accent color. In every other state it shows a shared empty-box picture
 * tinted with the primary background.
 */
package app.checkbox;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.R;

public abstract class CheckboxStateDrawable extends StateListDrawable {

    public CheckboxStateDrawable(Context context, ClassicColorScheme colorScheme, int drawable) {
        final Drawable checkedDrawable = ContextCompat.getDrawable(context, drawable);
        checkedDrawable.setColorFilter(colorScheme.getAccent(), PorterDuff.Mode.SRC_ATOP);

        final Drawable emptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_empty);
        emptyDrawable.setColorFilter(colorScheme.getBackgroundPrimary(), PorterDuff.Mode.SRC_ATOP);

        addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        // Added last because a state list uses the first entry that matches, and the empty state
        // set matches every state, so placed first it would hide the checked picture.
        addState(new int[]{}, emptyDrawable);
    }
}
