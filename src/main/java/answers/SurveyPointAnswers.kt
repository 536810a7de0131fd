package answers

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

/**
 * The options of a question as fresh copies, so comments typed into them start empty each time
 * the question is shown.
 */
object SurveyPointAnswers {

    @JvmStatic
    fun fromSurveyPoint(surveyPoint: SurveyQuestionSurveyPoint): List<QuestionPointAnswer> =
        surveyPoint.answers.map { QuestionPointAnswer(it.id, it.possibleAnswer, it.addingCommentAvailable) }
}
