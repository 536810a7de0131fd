/*
 * Factory entry points for button styling: classic and micro ripple backgrounds, plus a text-color
 * list that follows the micro button's enabled state.
 */
package app.theme.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.checkbox.ColorOpacity;

import com.talsano.surveys.entities.colors.MicroColorControlOpacity;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

public class ButtonStyles {

    public static Drawable createClassicButton(Context context, ClassicColorScheme colors) {
        return new ClassicButtonRipple(context, colors);
    }

    public static Drawable createMicroButton(Context context, MicroColorScheme colors) {
        return new MicroButtonRipple(context, colors);
    }

    public static ColorStateList createMicroTextColors(MicroColorScheme colors) {
        // ColorStateList uses the first row that matches, and a negated attribute matches when
        // that state is absent, so the two rows together cover every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };
        int enabledColor = ColorOpacity.INSTANCE.textColorFor(colors.getButton());
        // Colors pair with rows by index. An enabled button gets enabledColor, and a disabled one
        // gets the same color with the ButtonTextDisabled opacity applied.
        int[] textColors = new int[]{
                enabledColor,
                ColorOpacity.INSTANCE.withOpacity(enabledColor, MicroColorControlOpacity.ButtonTextDisabled.getOpacityValue())
        };
        return new ColorStateList(states, textColors);
    }
}
