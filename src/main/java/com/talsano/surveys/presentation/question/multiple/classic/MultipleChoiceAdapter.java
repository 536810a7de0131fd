/*
 * Choice adapter for questions that take any number of options, drawn as check boxes.
 */
package com.talsano.surveys.presentation.question.multiple.classic;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.presentation.question.ChoiceAdapter;

import java.util.List;

public class MultipleChoiceAdapter extends ChoiceAdapter {

    public MultipleChoiceAdapter(List<QuestionPointAnswer> answers, ClassicColorScheme colorScheme) {
        super(answers, colorScheme, true);
    }

    /**
     * Returns the live selected list, not a copy, in pick order; later taps keep changing it.
     */
    public List<QuestionPointAnswer> getSelectedAnswers() {
        return selected;
    }
}
