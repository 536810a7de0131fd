package answers;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers given in the shown survey, by survey point id, in the order given.
 */
public class AnswerStore {

    private final Map<Long, List<SurveyAnswer>> answers = new LinkedHashMap<>();
    public boolean isLoading;

    public void put(long surveyPointId, List<SurveyAnswer> pointAnswers) {
        answers.put(surveyPointId, pointAnswers);
    }

    public Map<Long, List<SurveyAnswer>> getAnswers() {
        return answers;
    }
}
