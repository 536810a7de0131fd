/*
 * Ripple background for classic-theme buttons: a rounded rectangle filled with the accent color as
 * content, a ripple tinted with the scheme's secondary background, and a black rounded mask of the
 * same shape. Every part comes from a static builder called inside the super constructor.
 */
package app.theme.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.Dimens;

public class ClassicButtonRipple extends RippleDrawable {
    public ClassicButtonRipple(Context context,
                               ClassicColorScheme colorScheme) {
        // The arguments are the ripple color, the content and the mask, in that order. The mask's
        // alpha, not its color, limits the ripple to the rounded shape.
        super(createColorStateList(colorScheme),
                createAccentDrawable(context, colorScheme),
                createDefaultDrawable(context));
    }

    public static GradientDrawable createBaseDrawable(Context context) {
        // Returns a new drawable on each call, so the content and the mask never share mutable
        // state.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(context.getResources().getDimension(Dimens.talsano_button_radius));
        return drawable;
    }

    public static ColorStateList createColorStateList(ClassicColorScheme colorScheme) {
        // A single empty state spec matches every state, so the ripple color never changes.
        final int[][] stateList = {new int[]{}};
        final int[] colorList = new int[]{colorScheme.getBackgroundSecondary()};
        return new ColorStateList(stateList, colorList);
    }

    public static Drawable createAccentDrawable(Context context,
                                                ClassicColorScheme colorScheme) {
        final GradientDrawable drawable = createBaseDrawable(context);
        drawable.setColor(colorScheme.getAccent());
        return drawable;
    }

    public static Drawable createDefaultDrawable(Context context) {
        final GradientDrawable drawable = createBaseDrawable(context);
        drawable.setColor(Color.BLACK);
        return drawable;
    }
}
