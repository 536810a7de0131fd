/*
 * Shows a multiple-choice question in the classic theme as a list of options, and turns the
 * options the user selected into answers to submit. The question arrives through the arguments set
 * by newInstance. onCreateView inflates the layout and keeps the list view. onActivityCreated then
 * reads the question back and attaches an adapter built from its answers and the stored color
 * scheme. getAnswers reads the selection out of that adapter, so onActivityCreated must have built
 * it first.
 */
package com.talsano.surveys.presentation.question.multiple.classic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.question.multiple.QuestionMultipleFragment;

import java.util.ArrayList;
import java.util.List;

import answers.SurveyPointAnswers;

public class ClassicQuestionMultipleFragment extends QuestionMultipleFragment<ClassicColorScheme> {

    public SurveyQuestionSurveyPoint surveyPoint;
    public ClassicColorScheme colorScheme;
    public MultipleChoiceAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Stores the question under the SURVEY_POINT key, the same key onActivityCreated reads, so the
     * question is still there when the framework recreates the fragment.
     */
    public static ClassicQuestionMultipleFragment newInstance(@NonNull SurveyQuestionSurveyPoint surveyPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicQuestionMultipleFragment fragment = new ClassicQuestionMultipleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public List<SurveyAnswer> getAnswers() {
        List<SurveyAnswer> answers = new ArrayList<>();
        // Makes one SurveyAnswer for each selected option, in the order the adapter returns them;
        // with nothing selected the list is empty.
        for (QuestionPointAnswer answer : adapter.getSelectedAnswers()) {
            SurveyAnswer answerResponse = new SurveyAnswer();
            answerResponse.questionAnswerId = answer.id;
            answerResponse.content = answer.comment;
            answerResponse.answer = answer.possibleAnswer;
            answers.add(answerResponse);
        }
        return answers;
    }

    @Override
    public void applyColorScheme(@NonNull ClassicColorScheme colorScheme) {
        // The scheme is only used when the adapter is built in onActivityCreated, so a call that
        // comes later does not recolor the options.
        this.colorScheme = colorScheme;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            surveyPoint = arguments.getParcelable("SURVEY_POINT");
        }
        // With no question in the arguments no adapter is set, and the list stays empty.
        if (surveyPoint != null) {
            adapter = new MultipleChoiceAdapter(SurveyPointAnswers.fromSurveyPoint(surveyPoint), colorScheme);
            // Keeps the list out of nested scrolling, so an enclosing scrolling view handles the
            // scroll.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_content_singlechoice, container, false);
        recyclerView = view.findViewById(ResourceIds.options);
        //remove change item animation
        recyclerView.setItemAnimator(null);
        return view;
    }
}
