/*
 * Shows an NPS scale of eleven score buttons between two end labels, and sends one answer as soon
 * as a score is tapped. onCreateView looks up the labels and the score views, which
 * applyColorScheme and setupScoreListeners both need afterwards. onViewCreated sets the label
 * texts from the point's settings and then wires each score to submitScore, which hands the answer
 * to the inherited navigationHandler.
 */
package com.talsano.surveys.presentation.nps.classic;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.nps.NpsSubmitFragment;

import java.util.Arrays;
import java.util.List;

import listeners.ClickListener;

public class ClassicNpsSubmitFragment extends NpsSubmitFragment<ClassicColorScheme> {
    public SurveyNpsSurveyPoint surveyPoint;
    /**
     * Holds the views for scores 0 to 10 in order, so a view's position in the list is its score.
     */
    public List<TextView> scoreViews;
    public TextView leftLabel;
    public TextView rightLabel;

    public static ClassicNpsSubmitFragment newInstance(SurveyNpsSurveyPoint surveyPoint) {
        Bundle args = new Bundle();
        args.putParcelable("SURVEY_POINT", surveyPoint);
        ClassicNpsSubmitFragment fragment = new ClassicNpsSubmitFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        // A single oval drawable in the accent colour is made here and set as the background of
        // each score view.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(colorScheme.getAccent());

        for (TextView scoreView : scoreViews) {
            scoreView.setBackground(bg);
            scoreView.setTextColor(colorScheme.getTextAccent());
        }

        getView().setBackgroundColor(colorScheme.getBackgroundSecondary());
        leftLabel.setTextColor(colorScheme.getTextSecondary());
        rightLabel.setTextColor(colorScheme.getTextSecondary());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_submit_nps, container, false);

        leftLabel = view.findViewById(ResourceIds.talsano_nps_left_text);
        rightLabel = view.findViewById(ResourceIds.talsano_nps_right_text);

        // The order of this list decides which score each view sends, so entry n must be the view
        // for score n.
        scoreViews = Arrays.asList(
                (TextView) view.findViewById(ResourceIds.talsano_score_0),
                (TextView) view.findViewById(ResourceIds.talsano_score_1),
                (TextView) view.findViewById(ResourceIds.talsano_score_2),
                (TextView) view.findViewById(ResourceIds.talsano_score_3),
                (TextView) view.findViewById(ResourceIds.talsano_score_4),
                (TextView) view.findViewById(ResourceIds.talsano_score_5),
                (TextView) view.findViewById(ResourceIds.talsano_score_6),
                (TextView) view.findViewById(ResourceIds.talsano_score_7),
                (TextView) view.findViewById(ResourceIds.talsano_score_8),
                (TextView) view.findViewById(ResourceIds.talsano_score_9),
                (TextView) view.findViewById(ResourceIds.talsano_score_10)
        );

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            surveyPoint = getArguments().getParcelable("SURVEY_POINT");
        }

        // The end labels keep their layout text when no point is parcelled, but the score
        // listeners are still attached below.
        if (surveyPoint != null) {
            SurveyNpsPointSettings settings = surveyPoint.getSettings();
            leftLabel.setText(settings.getTextOnTheLeft());
            rightLabel.setText(settings.getTextOnTheRight());
        }

        setupScoreListeners();
    }

    public final void setupScoreListeners() {
        for (int i = 0; i < scoreViews.size(); i++) {
            // A fresh final copy is taken on each pass so that every listener keeps its own score
            // and not the loop counter.
            final int score = i;

            TextView view = scoreViews.get(score);
            view.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitScore(score);
                }
            });
        }
    }

    public final void submitScore(int score) {
        SurveyAnswer answer = new SurveyAnswer();
        // The score goes into both fields as text, so tapping 7 sends "7" and "7", with the
        // point's id as answerId.
        answer.answer = Integer.toString(score);
        answer.content = Integer.toString(score);
        answer.answerId = surveyPoint.getId();

        navigationHandler.onAnswer(answer);
    }
}
