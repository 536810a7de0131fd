/*
 * Base for survey content fragments themed with a color scheme of type T. On view creation it
 * fetches the submit handler and the current color scheme from the hosting SurveyActivity. It then
 * calls bindViews, applyColorScheme and setupContent in that order, so subclasses can rely on
 * bound views when styling and setting up. By default a fragment reports null answers and is
 * always submittable.
 */
package com.talsano.surveys.presentation.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talsano.surveys.SurveyActivity;
import com.talsano.surveys.entities.survey.theme.ColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

import display.NavigationHandler;
import display.SubmitHandler;

import answers.AnswerStore;

public abstract class ContentFragment<T extends ColorScheme> extends Fragment {

    public SubmitHandler submitHandler;
    public NavigationHandler answerListener;
    public AnswerStore answerStore;

    public void setupContent(Bundle savedInstanceState) {

    }

    public void bindViews(View view) {
    }

    public List<SurveyAnswer> getAnswers() {
        return null;
    }

    public void setAnswerStore(AnswerStore answerStore) {
        this.answerStore = answerStore;
    }

    public void setAnswerListener(NavigationHandler answerListener) {
        this.answerListener = answerListener;
    }

    public boolean isSubmittable() {
        return true;
    }

    /**
     * The handler is dropped together with the view and fetched again in the next onViewCreated.
     */
    @Override
    public void onDestroyView() {
        submitHandler = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a SurveyActivity; any other activity throws ClassCastException here.
        submitHandler = ((SurveyActivity) requireActivity()).getSubmitHandler();
        ColorScheme colorScheme = ((SurveyActivity) requireActivity()).getThemeManager().getColorScheme();
        bindViews(view);
        applyColorScheme((T) colorScheme);
        setupContent(savedInstanceState);
    }

    public abstract void applyColorScheme(T colorScheme);
}
