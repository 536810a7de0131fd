package display;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

/**
 * What the survey screen does with the answers of the shown survey point.
 */
public interface NavigationHandler {

    /**
     * Submits the given answers; null takes them from the point's content.
     */
    void submitAnswers(List<SurveyAnswer> answers);

    /**
     * An answer chosen with one tap is submitted at once.
     */
    void onAnswer(SurveyAnswer answer);
}
