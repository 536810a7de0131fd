package com.talsano.surveys;

/**
 * The survey SDK's view ids by name.
 */
public final class ResourceIds {
    public static final int activity_talsano_survey_content = R.id.activity_talsano_survey_content;
    public static final int activity_talsano_survey_introduction = R.id.activity_talsano_survey_introduction;
    public static final int activity_talsano_survey_submit = R.id.activity_talsano_survey_submit;
    public static final int activity_talsano_survey_title = R.id.activity_talsano_survey_title;
    public static final int fragment_classic_cta_submit_button = R.id.fragment_classic_cta_submit_button;
    public static final int fragment_classic_default_submit_button = R.id.fragment_classic_default_submit_button;
    public static final int fragment_classic_form_card = R.id.fragment_classic_form_card;
    public static final int fragment_classic_form_container = R.id.fragment_classic_form_container;
    public static final int fragment_classic_form_security_info = R.id.fragment_classic_form_security_info;
    public static final int fragment_classic_question_date_input = R.id.fragment_classic_question_date_input;
    public static final int fragment_classic_question_date_input_container = R.id.fragment_classic_question_date_input_container;
    public static final int fragment_classic_question_text_input = R.id.fragment_classic_question_text_input;
    public static final int fragment_classic_question_text_input_container = R.id.fragment_classic_question_text_input_container;
    public static final int fragment_classic_smiley_scale_extremely_happy = R.id.fragment_classic_smiley_scale_extremely_happy;
    public static final int fragment_classic_smiley_scale_extremely_unsatisfied = R.id.fragment_classic_smiley_scale_extremely_unsatisfied;
    public static final int fragment_classic_smiley_scale_happy = R.id.fragment_classic_smiley_scale_happy;
    public static final int fragment_classic_smiley_scale_left_text = R.id.fragment_classic_smiley_scale_left_text;
    public static final int fragment_classic_smiley_scale_neutral = R.id.fragment_classic_smiley_scale_neutral;
    public static final int fragment_classic_smiley_scale_right_text = R.id.fragment_classic_smiley_scale_right_text;
    public static final int fragment_classic_smiley_scale_unsatisfied = R.id.fragment_classic_smiley_scale_unsatisfied;
    public static final int fragment_micro_default_submit_button = R.id.fragment_micro_default_submit_button;
    public static final int fragment_micro_default_submit_divider = R.id.fragment_micro_default_submit_divider;
    public static final int fragment_micro_form_forms = R.id.fragment_micro_form_forms;
    public static final int fragment_micro_question_text_input = R.id.fragment_micro_question_text_input;
    public static final int item_classic_choice_comment = R.id.item_classic_choice_comment;
    public static final int item_classic_choice_option = R.id.item_classic_choice_option;
    public static final int item_micro_question_answer_text = R.id.item_micro_question_answer_text;
    public static final int item_micro_question_background = R.id.item_micro_question_background;
    public static final int item_micro_question_comment_answer_text = R.id.item_micro_question_comment_answer_text;
    public static final int item_micro_question_comment_background = R.id.item_micro_question_comment_background;
    public static final int item_micro_question_comment_input = R.id.item_micro_question_comment_input;
    public static final int item_micro_question_comment_radio_button = R.id.item_micro_question_comment_radio_button;
    public static final int item_micro_question_radio_button = R.id.item_micro_question_radio_button;
    public static final int multiple_question_recycler = R.id.multiple_question_recycler;
    public static final int options = R.id.options;
    public static final int talsano_nps_left_text = R.id.talsano_nps_left_text;
    public static final int talsano_nps_right_text = R.id.talsano_nps_right_text;
    public static final int talsano_score_0 = R.id.talsano_score_0;
    public static final int talsano_score_1 = R.id.talsano_score_1;
    public static final int talsano_score_10 = R.id.talsano_score_10;
    public static final int talsano_score_2 = R.id.talsano_score_2;
    public static final int talsano_score_3 = R.id.talsano_score_3;
    public static final int talsano_score_4 = R.id.talsano_score_4;
    public static final int talsano_score_5 = R.id.talsano_score_5;
    public static final int talsano_score_6 = R.id.talsano_score_6;
    public static final int talsano_score_7 = R.id.talsano_score_7;
    public static final int talsano_score_8 = R.id.talsano_score_8;
    public static final int talsano_score_9 = R.id.talsano_score_9;
    public static final int view_micro_talsano_checkbox_input_checkbox = R.id.view_micro_talsano_checkbox_input_checkbox;
    public static final int view_micro_talsano_checkbox_input_checkbox_label = R.id.view_micro_talsano_checkbox_input_checkbox_label;
    public static final int view_micro_talsano_checkbox_input_container = R.id.view_micro_talsano_checkbox_input_container;
    public static final int view_micro_talsano_checkbox_input_error_group = R.id.view_micro_talsano_checkbox_input_error_group;
    public static final int view_micro_talsano_disclaimer_container = R.id.view_micro_talsano_disclaimer_container;
    public static final int view_micro_talsano_disclaimer_icon = R.id.view_micro_talsano_disclaimer_icon;
    public static final int view_micro_talsano_disclaimer_label = R.id.view_micro_talsano_disclaimer_label;
    public static final int view_micro_talsano_text_input_error = R.id.view_micro_talsano_text_input_error;
    public static final int view_micro_talsano_text_input_label = R.id.view_micro_talsano_text_input_label;
    public static final int view_micro_talsano_text_input_text = R.id.view_micro_talsano_text_input_text;
    public static final int view_talsano_input_error = R.id.view_talsano_input_error;
    public static final int view_talsano_input_label = R.id.view_talsano_input_label;
    public static final int view_talsano_input_text = R.id.view_talsano_input_text;
}
