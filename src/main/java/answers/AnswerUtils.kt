package answers

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import display.NavigationHandler

/**
 * Helpers of the scale questions, whose options are named by their labels.
 */
object AnswerUtils {

    @JvmStatic
    fun toAnswerMap(answers: List<QuestionPointAnswer>): Map<String, QuestionPointAnswer> =
        answers.associateBy { it.possibleAnswer }

    /**
     * A scale of fewer than five options has no extreme faces.
     */
    @JvmStatic
    fun isShortScale(answersSize: Int): Boolean = answersSize < 5

    /**
     * Submits the tapped option at once; a label with no option does nothing.
     */
    @JvmStatic
    fun submitAnswer(answer: QuestionPointAnswer?, navigationHandler: NavigationHandler) {
        answer ?: return
        navigationHandler.onAnswer(SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        })
    }
}
