/*
 * Copies 33 R.layout ids into constants named exactly like their layouts, so survey code refers to
 * layouts through this class. Each value is an id to inflate, not a view.
 */
package com.talsano.surveys;

/**
 * The survey SDK's layouts by name.
 */
public final class LayoutIds {
    /**
     * SurveyActivity passes this id to setContentView. The title, introduction, content and submit
     * views it then finds through ResourceIds must exist in this layout; otherwise its non-null
     * assertions fail and the fragment transaction has no container.
     */
    public static final int activity_talsano_survey = R.layout.activity_talsano_survey;
    /**
     * The fragment_classic_ and fragment_micro_ ids come in parallel pairs for form,
     * question_date, question_text, cta_submit and default_submit; SurveyActivity only creates
     * classic fragments.
     */
    public static final int fragment_classic_cta_submit = R.layout.fragment_classic_cta_submit;
    public static final int fragment_classic_default_submit = R.layout.fragment_classic_default_submit;
    public static final int fragment_classic_form = R.layout.fragment_classic_form;
    public static final int fragment_classic_question_date = R.layout.fragment_classic_question_date;
    public static final int fragment_classic_question_text = R.layout.fragment_classic_question_text;
    public static final int fragment_classic_submit_nps = R.layout.fragment_classic_submit_nps;
    public static final int fragment_classic_submit_smiley = R.layout.fragment_classic_submit_smiley;
    public static final int fragment_content_singlechoice = R.layout.fragment_content_singlechoice;
    public static final int fragment_micro_csat_content = R.layout.fragment_micro_csat_content;
    public static final int fragment_micro_cta_submit = R.layout.fragment_micro_cta_submit;
    public static final int fragment_micro_default_submit = R.layout.fragment_micro_default_submit;
    public static final int fragment_micro_form = R.layout.fragment_micro_form;
    public static final int fragment_micro_numerical = R.layout.fragment_micro_numerical;
    public static final int fragment_micro_question_date = R.layout.fragment_micro_question_date;
    public static final int fragment_micro_question_multiple = R.layout.fragment_micro_question_multiple;
    public static final int fragment_micro_question_text = R.layout.fragment_micro_question_text;
    public static final int fragment_micro_shape = R.layout.fragment_micro_shape;
    public static final int fragment_micro_smiley_scale = R.layout.fragment_micro_smiley_scale;
    /**
     * The item ids split one classic against five micro. Like every field here they are plain
     * ints, so a wrong one still compiles and only shows up at run time.
     */
    public static final int item_classic_choice = R.layout.item_classic_choice;
    public static final int item_micro_csat_answer = R.layout.item_micro_csat_answer;
    public static final int item_micro_nps = R.layout.item_micro_nps;
    public static final int item_micro_numerical_horizontal = R.layout.item_micro_numerical_horizontal;
    public static final int item_micro_numerical_vertical = R.layout.item_micro_numerical_vertical;
    public static final int item_micro_wheel = R.layout.item_micro_wheel;
    public static final int view_micro_date = R.layout.view_micro_date;
    public static final int view_micro_numerical = R.layout.view_micro_numerical;
    public static final int view_micro_shape = R.layout.view_micro_shape;
    public static final int view_micro_talsano_checkbox_input = R.layout.view_micro_talsano_checkbox_input;
    public static final int view_micro_talsano_disclaimer = R.layout.view_micro_talsano_disclaimer;
    public static final int view_micro_talsano_text_input = R.layout.view_micro_talsano_text_input;
    public static final int view_micro_wheel_picker = R.layout.view_micro_wheel_picker;
    /**
     * This is the only view_ id without micro in its name. Renaming any layout file renames its
     * R.layout field and breaks the matching line here at compile time.
     */
    public static final int view_talsano_input = R.layout.view_talsano_input;
}
