/*
 * Copies nine R.dimen ids into constants. Callers resolve them through Resources, for example
 * getDimensionPixelSize, to get an actual size for the current density.
 */
package com.talsano.surveys;

/**
 * The survey SDK's dimen resources by name.
 */
public final class Dimens {
    /**
     * Holds a resource id, not a size; using it directly as pixels would give the id's integer,
     * not the radius.
     */
    public static final int talsano_button_radius = R.dimen.talsano_button_radius;
    public static final int talsano_micro_button_radius = R.dimen.talsano_micro_button_radius;
    public static final int talsano_cta_content_width = R.dimen.talsano_cta_content_width;
    public static final int talsano_micro_space_xs = R.dimen.talsano_micro_space_xs;
    public static final int talsano_micro_survey_dialog_top_space = R.dimen.talsano_micro_survey_dialog_top_space;
    public static final int talsano_question_item_horizontal_padding = R.dimen.talsano_question_item_horizontal_padding;
    public static final int talsano_scrollable_gradient_height = R.dimen.talsano_scrollable_gradient_height;
    public static final int talsano_space_md = R.dimen.talsano_space_md;
    public static final int talsano_submit_elevation = R.dimen.talsano_submit_elevation;
}
