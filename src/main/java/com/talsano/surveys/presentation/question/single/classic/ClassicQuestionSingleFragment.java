/*
 * Shows a single-choice question in the classic theme and reports the one chosen option as the
 * answer. newInstance packs the question into the arguments, and onCreateView inflates the layout
 * and finds the list. onViewCreated unpacks the question and attaches an adapter built from its
 * answers and the stored color scheme. isValid blocks moving on, with a toast, while nothing is
 * chosen. getAnswers relies on that check because it reads the choice without one. onDestroyView
 * drops the list and the adapter, so both are rebuilt with the next view.
 */
package com.talsano.surveys.presentation.question.single.classic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.StringIds;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment;
import com.talsano.surveys.utils.ToastUtils;


import answers.SurveyPointAnswers;

import java.util.Collections;
import java.util.List;

public class ClassicQuestionSingleFragment extends QuestionSingleFragment<ClassicColorScheme> {

    public ClassicColorScheme colorScheme;
    public SurveyQuestionSurveyPoint surveyPoint;
    public SingleChoiceAdapter adapter;
    public RecyclerView recyclerView;

    public static ClassicQuestionSingleFragment newInstance(@NonNull SurveyQuestionSurveyPoint surveyPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicQuestionSingleFragment fragment = new ClassicQuestionSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public List<SurveyAnswer> getAnswers() {
        SurveyAnswer answer = new SurveyAnswer();
        // Expects isValid to have passed, since each of these three lines calls getSelectedAnswer
        // and dereferences the result.
        answer.questionAnswerId = adapter.getSelectedAnswer().id;
        answer.content = adapter.getSelectedAnswer().comment;
        answer.answer = adapter.getSelectedAnswer().possibleAnswer;
        return Collections.singletonList(answer);
    }

    @Override
    public boolean isValid() {
        // Returns false before the base class's own checks run, so only the missing-choice toast
        // is shown.
        if (adapter.getSelectedAnswer() == null) {
            ToastUtils.showToast(requireContext(), getString(StringIds.talsano_error_select_one_option));
            return false;
        }

        return super.isValid();
    }

    @Override
    public void applyColorScheme(@NonNull ClassicColorScheme colorScheme) {
        // The stored scheme reaches the options only when onViewCreated builds a new adapter; an
        // adapter that already exists keeps its old scheme.
        this.colorScheme = colorScheme;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_content_singlechoice, container, false);
        recyclerView = view.findViewById(ResourceIds.options);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Once this field is null, the focus callback skips its request if it fires after the view
        // is gone. The callback is also detached before the adapter reference is dropped.
        recyclerView = null;
        if (adapter != null) {
            adapter.setFocusCallback(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            surveyPoint = arguments.getParcelable("SURVEY_POINT");
        }
        if (surveyPoint != null) {
            adapter = new SingleChoiceAdapter(SurveyPointAnswers.fromSurveyPoint(surveyPoint), colorScheme);
            // The lambda reads the recyclerView field when it runs, not when it is made, so it
            // sees the null that onDestroyView sets.
            adapter.setFocusCallback(() -> {
                View focusTarget = recyclerView;
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                }
            });
            // recyclerView was set in onCreateView, which runs before this method.
            recyclerView.setAdapter(adapter);
        }
    }
}
