/*
 * Shapes the outer frame of an in-app message: chained with* calls hide unused sections, set
 * gravity and fullscreen sizing on the main layout's params, and configure a shared
 * GradientDrawable for colour and corner radius. Section hiding and the dimmed backdrop take
 * effect at once, but the drawable and cached params reach the main layout only when build() runs,
 * so build() comes last.
 */
package com.norrovio.lib.push.inapp.builder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrovio.lib.R;
import com.norrovio.lib.push.inapp.components.InAppButton;
import com.norrovio.lib.push.inapp.components.InAppFormat;
import com.norrovio.lib.push.inapp.components.InAppPosition;

public class InAppStructureBuilder {
    private FrameLayout frameLayout;
    private LinearLayout constraintLayout;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Background of the main layout, changed by withColor and withRadius and attached only in
     * build().
     */
    private GradientDrawable drawable = new GradientDrawable();


    public InAppStructureBuilder(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.constraintLayout = frameLayout.findViewById(R.id.mainLayout);
        this.layoutParams = (FrameLayout.LayoutParams) frameLayout.findViewById(R.id.mainLayout).getLayoutParams();
    }

    public void build() {
        constraintLayout.setLayoutParams(layoutParams);
        constraintLayout.setBackground(drawable);
    }

    public InAppStructureBuilder withButtons(InAppButton button) {
        switch (button) {
            case NO_BUTTON:
                constraintLayout.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
                break;
            case ONE_BUTTON:
                constraintLayout.findViewById(R.id.secondButton).setVisibility(View.GONE);
                break;
        }
        return this;
    }

    public InAppStructureBuilder withColor(String color) {
        drawable.setColor(Color.parseColor(color));
        return this;
    }

    public InAppStructureBuilder withFormat(InAppFormat format) {
        switch (format) {
            case TEXT:
                constraintLayout.findViewById(R.id.middleLayoutImage).setVisibility(View.GONE);
                break;
            case PICTURE:
                constraintLayout.findViewById(R.id.middleLayoutText).setVisibility(View.GONE);
                break;
        }
        return this;
    }

    public InAppStructureBuilder withPosition(InAppPosition position) {
        layoutParams.gravity = position.getGravity();
        // FULLSCREEN also stretches the height to MATCH_PARENT and clears the margins on the
        // params of the same main layout view that layoutParams was read from.
        if (InAppPosition.FULLSCREEN.equals(position)) {
            FrameLayout.LayoutParams auxLayoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
            auxLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            auxLayoutParams.setMargins(0, 0, 0, 0);
        }
        return this;
    }

    public InAppStructureBuilder withRadius(Integer shape) {
        // 5 px of radius per shape unit, the same scale InAppContentBuilder uses for button
        // corners.
        drawable.setCornerRadius(5 * shape);
        return this;
    }

    public InAppStructureBuilder withTransparent(Float transparent) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLACK);
        // Opacity is scaled from 0..1 to 0..255, e.g. 0.5 gives Math.round(127.5) = 128.
        gradientDrawable.setAlpha(Math.round(transparent * 255));
        frameLayout.setBackground(gradientDrawable);
        return this;
    }
}
