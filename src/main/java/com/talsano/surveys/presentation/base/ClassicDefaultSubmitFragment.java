/*
 * Submit step of the classic theme: a single button whose label comes from the fragment arguments
 * and whose tap asks the navigation handler to submit answers. The inherited onViewCreated fixes
 * the order: after onCreateView inflates the layout, bindViews finds the button, applyColorScheme
 * styles it, and then setupContent wires the click and label. submitButton must therefore be bound
 * before the other two run.
 */
package com.talsano.surveys.presentation.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;

import app.theme.drawable.ButtonStyles;

import listeners.ClickListener;

public class ClassicDefaultSubmitFragment extends DefaultSubmitFragment<ClassicColorScheme> {

    public Button submitButton;

    /**
     * The label is kept under the "submit" key so it is restored with the fragment; setupContent
     * reads it back.
     */
    public static ClassicDefaultSubmitFragment newInstance(String submitLabel) {
        ClassicDefaultSubmitFragment fragment = new ClassicDefaultSubmitFragment();
        Bundle args = new Bundle();
        args.putString("submit", submitLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupContent(Bundle savedInstanceState) {
        submitButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                navigationHandler.submitAnswers(null);
            }
        });
        // getArguments() is null for an instance not built by newInstance, so this line needs that
        // factory.
        submitButton.setText(getArguments().getString("submit"));
    }

    @Override
    public void bindViews(View view) {
        submitButton = view.findViewById(ResourceIds.fragment_classic_default_submit_button);
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        submitButton.setTextColor(colorScheme.getTextAccent());
        Drawable btnDrawable = ButtonStyles.createClassicButton(requireContext(), colorScheme);
        submitButton.setBackground(btnDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_classic_default_submit, container, false);
    }
}
