package com.talsano.surveys;

/**
 * The survey SDK's view ids by name.
 */
public final class ResourceIds {
    public static final int activity_talsano_survey_content = R.id.activity_talsano_survey_content;
    public static final int activity_talsano_survey_submit = R.id.activity_talsano_survey_submit;
    public static final int fragment_classic_default_submit_button = R.id.fragment_classic_default_submit_button;
    public static final int fragment_classic_question_text_input = R.id.fragment_classic_question_text_input;
    public static final int fragment_classic_question_text_input_container = R.id.fragment_classic_question_text_input_container;
}
