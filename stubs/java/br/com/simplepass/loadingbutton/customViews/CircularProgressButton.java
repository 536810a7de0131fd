/*
 * Stand-in for the loading-button library's CircularProgressButton (not served by any registry):
 * a plain button whose loading animation is its "…" text while it runs.
 */
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private CharSequence label;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (label == null) label = getText();
        setText("\u2026");
    }

    public void revertAnimation() {
        if (label != null) setText(label);
        label = null;
    }
}
