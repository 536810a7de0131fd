/*
 * Ripple background for micro-theme buttons whose fill and ripple both follow the enabled state:
 * the button color when enabled, and the same color with the ButtonDisabled opacity when disabled.
 * The content and the black mask share one rounded-rectangle builder that uses the micro radius,
 * and every part is built by a static method before the object exists.
 */
package app.theme.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import app.checkbox.ColorOpacity;

import com.talsano.surveys.entities.colors.MicroColorControlOpacity;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;
import com.talsano.surveys.Dimens;

public class MicroButtonRipple extends RippleDrawable {

    public MicroButtonRipple(Context context,
                             MicroColorScheme colorScheme) {
        // The order is ripple color, content, mask; the mask's alpha limits the ripple to the
        // rounded shape.
        super(createColorStateList(colorScheme),
                createButtonDrawable(context, colorScheme),
                createDefaultDrawable(context));
    }

    public static GradientDrawable createBaseDrawable(Context context) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(context.getResources().getDimension(Dimens.talsano_micro_button_radius));
        return drawable;
    }

    public static ColorStateList createColorStateList(MicroColorScheme colorScheme) {
        // Rows are checked from top to bottom, and the negated attribute matches when
        // state_enabled is absent, so the two rows cover every state.
        final int[][] stateList = {
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };
        final int[] colorList = new int[]{
                colorScheme.getButton(),
                ColorOpacity.INSTANCE.withOpacity(colorScheme.getButton(),
                        MicroColorControlOpacity.ButtonDisabled.getOpacityValue())
        };
        return new ColorStateList(stateList, colorList);
    }

    public static Drawable createButtonDrawable(Context context,
                                                MicroColorScheme colorScheme) {
        final GradientDrawable drawable = createBaseDrawable(context);
        // Filling with a state list instead of one color lets the fill fade when the button is
        // disabled. This builds a second list, separate from the ripple's.
        drawable.setColor(createColorStateList(colorScheme));
        return drawable;
    }

    public static Drawable createDefaultDrawable(Context context) {
        final GradientDrawable drawable = createBaseDrawable(context);
        drawable.setColor(Color.BLACK);
        return drawable;
    }
}
