/*
 * Shows a free-text question in the classic theme and returns the typed text as its only answer.
 * newInstance stores the question in the arguments. onCreateView inflates the card layout and
 * keeps the input field and its container. applyColorScheme restyles those same views, so
 * onCreateView must have run first.
 */
package com.talsano.surveys.presentation.question.text.classic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.question.text.QuestionTextFragment;

import app.checkbox.InputUnderlineDrawable;

import java.util.Collections;
import java.util.List;

public class ClassicQuestionTextFragment extends QuestionTextFragment<ClassicColorScheme> {

    public EditText input;
    public View inputContainer;

    public static ClassicQuestionTextFragment newInstance(@NonNull SurveyQuestionSurveyPoint surveyPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicQuestionTextFragment fragment = new ClassicQuestionTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public List<SurveyAnswer> getAnswers() {
        SurveyAnswer answer = new SurveyAnswer();
        // Only the text is filled in, and no answer id is set. An empty field gives an empty
        // string, not an empty list.
        answer.content = input.getText().toString();
        answer.answer = answer.content;
        return Collections.singletonList(answer);
    }

    @Override
    public void applyColorScheme(@NonNull ClassicColorScheme colorScheme) {
        // Builds a new underline drawable from the scheme on every call. The cast below needs the
        // layout's root view to be a CardView, or it throws ClassCastException.
        input.setBackground(new InputUnderlineDrawable(requireContext(), colorScheme));
        input.setTextColor(colorScheme.getTextSecondary());
        ((CardView) getView()).setCardBackgroundColor(colorScheme.getBackgroundSecondary());
        // The card, set just above, and the input's container get the same secondary background,
        // so the area around the input matches the card.
        inputContainer.setBackgroundColor(colorScheme.getBackgroundSecondary());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_question_text, container, false);
        input = view.findViewById(ResourceIds.fragment_classic_question_text_input);
        inputContainer = view.findViewById(ResourceIds.fragment_classic_question_text_input_container);
        return view;
    }
}
