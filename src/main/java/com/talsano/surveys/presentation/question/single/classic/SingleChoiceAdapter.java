/*
 * Wraps the shared choice adapter for classic-theme single-choice questions and reads the chosen
 * answer back from the selection list it keeps.
 */
package com.talsano.surveys.presentation.question.single.classic;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.presentation.question.ChoiceAdapter;

import java.util.List;

public class SingleChoiceAdapter extends ChoiceAdapter {

    public SingleChoiceAdapter(List<QuestionPointAnswer> answers, ClassicColorScheme colorScheme) {
        super(answers, colorScheme, false);
    }

    /**
     * Null until an option is chosen.
     */
    public QuestionPointAnswer getSelectedAnswer() {
        // Only the first entry is read, and an empty list yields null.
        return selected.isEmpty() ? null : selected.get(0);
    }
}
