/*
 * Builds a vertical label, edit field and error line for the classic form, with a setter for each
 * part. applyColorScheme colours the label and text from the scheme and puts an underline drawable
 * behind the field, while the error stays red whatever the scheme. showError and hideError only
 * toggle the error line's visibility, so callers decide when the field counts as missing.
 */
package com.talsano.surveys.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import app.checkbox.InputUnderlineDrawable;

/**
 * A labelled text field of the classic contact form, with a "required" error under it.
 */
public class TalsanoInput extends LinearLayout {

    private final TextView label;
    private final EditText input;
    private final TextView error;

    public TalsanoInput(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates into this layout itself, so the lookups below find its own children.
        inflate(context, LayoutIds.view_talsano_input, this);
        label = findViewById(ResourceIds.view_talsano_input_label);
        input = findViewById(ResourceIds.view_talsano_input_text);
        error = findViewById(ResourceIds.view_talsano_input_error);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int inputType) {
        input.setInputType(inputType);
    }

    public String getText() {
        // Returns the text as typed, with no trimming.
        return input.getText().toString();
    }

    public void applyColorScheme(ClassicColorScheme colorScheme) {
        label.setTextColor(colorScheme.getTextPrimary());
        input.setTextColor(colorScheme.getTextSecondary());
        input.setBackground(new InputUnderlineDrawable(getContext(), colorScheme));
        error.setTextColor(Color.RED);
    }

    public void showError() {
        error.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        error.setVisibility(View.GONE);
    }
}
