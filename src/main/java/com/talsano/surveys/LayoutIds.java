package com.talsano.surveys;

/**
 * The survey SDK's layouts by name.
 */
public final class LayoutIds {
    public static final int activity_talsano_survey = R.layout.activity_talsano_survey;
    public static final int fragment_classic_default_submit = R.layout.fragment_classic_default_submit;
    public static final int fragment_classic_question_text = R.layout.fragment_classic_question_text;
}
