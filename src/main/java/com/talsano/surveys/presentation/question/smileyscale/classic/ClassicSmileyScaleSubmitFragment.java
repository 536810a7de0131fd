/*
 * Shows a smiley-face rating scale in the classic theme, with a caption at each end, and submits
 * an answer as soon as a face is tapped. onCreateView looks up the five face images and the two
 * captions. onViewCreated then reads the question from the arguments, builds a map from answer
 * label to answer, and hides the two outer faces on a short scale. It also fills the captions from
 * the smiley settings and wires up the taps. Each tap looks up its face's label in that map and
 * passes the result, with the navigation handler, to AnswerUtils.submitAnswer, so there is no
 * separate submit step.
 */
package com.talsano.surveys.presentation.question.smileyscale.classic;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.surveys.ResourceIds;
import com.talsano.surveys.LayoutIds;
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleSubmitFragment;

import answers.AnswerUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import listeners.ClickListener;

public class ClassicSmileyScaleSubmitFragment extends SmileyScaleSubmitFragment<ClassicColorScheme> {

    public ImageView extremelyUnsatisfiedView;
    public ImageView unsatisfiedView;
    public ImageView neutralView;
    public ImageView happyView;
    public ImageView extremelyHappyView;

    public TextView leftTextView;
    public TextView rightTextView;

    /**
     * Keyed by answer label. It is filled in onViewCreated and read by every tap handler, which
     * look up the fixed labels set in setupListeners.
     */
    public Map<String, QuestionPointAnswer> answerMap;

    public static ClassicSmileyScaleSubmitFragment newInstance(@NonNull SurveyQuestionSurveyPoint smileyScaleSurveyPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SURVEY_POINT", smileyScaleSurveyPoint);

        ClassicSmileyScaleSubmitFragment fragment = new ClassicSmileyScaleSubmitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_classic_submit_smiley, container, false);

        extremelyUnsatisfiedView =
              view.findViewById(ResourceIds.fragment_classic_smiley_scale_extremely_unsatisfied);
        unsatisfiedView = view.findViewById(ResourceIds.fragment_classic_smiley_scale_unsatisfied);
        neutralView = view.findViewById(ResourceIds.fragment_classic_smiley_scale_neutral);
        happyView = view.findViewById(ResourceIds.fragment_classic_smiley_scale_happy);
        extremelyHappyView =  view.findViewById(ResourceIds.fragment_classic_smiley_scale_extremely_happy);
        leftTextView = view.findViewById(ResourceIds.fragment_classic_smiley_scale_left_text);
        rightTextView = view.findViewById(ResourceIds.fragment_classic_smiley_scale_right_text);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no map is built and no face gets a listener, so taps do nothing.
        if (getArguments() == null) {
            return;
        }

        SurveyQuestionSurveyPoint surveyPoint = getArguments().getParcelable("SURVEY_POINT");
        if (surveyPoint != null) {
            answerMap = AnswerUtils.toAnswerMap(surveyPoint.answers);
            // Passes the size of the map, not of the raw answer list; when the scale counts as
            // short, only the three middle faces stay visible.
            hideExtremesIfShort(answerMap.size());
            // Captions are set only for smiley-scale settings; for any other settings the texts
            // from the layout are left as they are.
            if (surveyPoint.settings instanceof SurveyPointSmileyScaleSettings) {
                leftTextView.setText(((SurveyPointSmileyScaleSettings) surveyPoint.settings).getLeftText());
                rightTextView.setText(((SurveyPointSmileyScaleSettings) surveyPoint.settings).getRightText());
            }

            setupListeners();
        }
    }

    @Override
    public void applyColorScheme(@NonNull ClassicColorScheme colorScheme) {
        // getView must not be null here, so this has to run between onCreateView and
        // onDestroyView. Only the background and caption colors change; the faces keep their
        // images.
        this.getView().setBackgroundColor(colorScheme.getBackgroundSecondary());
        leftTextView.setTextColor(colorScheme.getTextPrimary());
        rightTextView.setTextColor(colorScheme.getTextPrimary());
    }

    public final void hideExtremesIfShort(int answersSize) {
        // Hidden faces still get click listeners in setupListeners, but a view that is GONE cannot
        // be tapped.
        if (AnswerUtils.isShortScale(answersSize)) {
            extremelyUnsatisfiedView.setVisibility(View.GONE);
            extremelyHappyView.setVisibility(View.GONE);
        }
    }

    public final void setupListeners() {

        Pair<ImageView, String> extremelyUnsatisfied = Pair.create(extremelyUnsatisfiedView, "Extremely unsatisfied");
        Pair<ImageView, String> unsatisfied = Pair.create(unsatisfiedView, "Unsatisfied");
        Pair<ImageView, String> neutral = Pair.create(neutralView, "Neutral");
        Pair<ImageView, String> happy = Pair.create(happyView, "Happy");
        Pair<ImageView, String> extremelyHappy = Pair.create(extremelyHappyView, "Extremely happy");

        // Runs from the most unhappy face to the happiest, the same order as the image fields.
        List<Pair<ImageView, String>> views = Arrays.asList(
                extremelyUnsatisfied, unsatisfied, neutral, happy, extremelyHappy);

        for (int i = 0; i < views.size(); ++i) {
            // The label is copied into a final local so that each listener keeps its own value;
            // the changing loop index could not be captured by the anonymous class.
            final String label = views.get(i).second;

            views.get(i).first.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The lookup happens at tap time, so it uses the map onViewCreated built most
                    // recently; a label that is not in the map gives null here.
                    QuestionPointAnswer answer = answerMap.get(label);
                    AnswerUtils.submitAnswer(answer, navigationHandler);
                }
            });
        }
    }
}
