/*
 * Copies twelve R.string ids into constants; passing one to getString or setText resolves the text
 * for the device's current locale.
 */
package com.talsano.surveys;

/**
 * The survey SDK's string resources by name.
 */
public final class StringIds {
    /**
     * button_close, button_link and button_next lack the talsano_ prefix, so after resource
     * merging an app string with the same name would take their place.
     */
    public static final int button_close = R.string.button_close;
    /**
     * SurveyActivity resolves this with getString and passes the text to
     * ClassicDefaultSubmitFragment.newInstance.
     */
    public static final int talsano_submit = R.string.talsano_submit;
    public static final int button_link = R.string.button_link;
    public static final int button_next = R.string.button_next;
    public static final int talsano_error_form_check_confirmation = R.string.talsano_error_form_check_confirmation;
    public static final int talsano_error_form_fill_require_fields = R.string.talsano_error_form_fill_require_fields;
    public static final int talsano_error_select_date_option = R.string.talsano_error_select_date_option;
    public static final int talsano_error_select_one_option = R.string.talsano_error_select_one_option;
    public static final int talsano_error_uri_app_missing = R.string.talsano_error_uri_app_missing;
    public static final int talsano_micro_error_invalid_confirmation_state = R.string.talsano_micro_error_invalid_confirmation_state;
    public static final int talsano_micro_error_invalid_email = R.string.talsano_micro_error_invalid_email;
    public static final int talsano_question_date_full_format = R.string.talsano_question_date_full_format;
}
