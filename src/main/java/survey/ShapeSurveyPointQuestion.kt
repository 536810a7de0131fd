/*
 * Handles a shape-rating survey question. It supplies fixed display settings and builds the
 * content and submit fragments through surveyFragmentCreator. A submitted answer becomes a payload
 * whose answer id is passed through the display engine's logic resolver, using the question's
 * shape logic rules.
 */
package survey

import android.content.Context
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.shape.ShapeContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeSubmitFragment
import question.DisplayConfiguration
import question.DisplayEngine
import question.SurveyAnswerPayload
import question.SurveyQuestionHandler

class ShapeSurveyPointQuestion(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine,
) : SurveyQuestionHandler<SurveyQuestionSurveyPoint>(
    surveyPoint,
    displayEngine,
) {

    /**
     * On completion the progress bar, results and question body are hidden and the end message is
     * shown, while the call to action closes the survey.
     */
    override fun style(): DisplayConfiguration = DisplayConfiguration(
        isProgressBarVisibleOnCompletion = false,
        isFullBodyClick = false,
        showCompletedOnCistaScreen = false,
        isSurveyResultVisible = false,
        isQuestionBodyVisibleOnCompletion = false,
        closeSurveyOnCTA = true,
        showEndMessage = true,
    )

    /**
     * submitAnswer must be non-null or "!!" throws; only submitAnswer feeds the payload, and
     * contentAnswer plays no part.
     */
    override fun buildAnswerPayload(
        submitAnswer: SurveyAnswer?,
        contentAnswer: MutableList<SurveyAnswer>?,
    ): SurveyAnswerPayload {
        return SurveyAnswerPayload(
            surveyAnswer = submitAnswer!!,
            surveyQuestionAnswerId = resolveAnswerId(submitAnswer.questionAnswerId),
            surveyQuestionId = surveyPoint.id,
        )
    }

    /**
     * A null id returns null without calling the resolver. The settings must be
     * SurveyPointShapeSettings or the cast throws, and missing logic is passed to the resolver as
     * an empty list.
     */
    private fun resolveAnswerId(answerId: Long?): Long? {
        if (answerId == null) return null

        val logic = (surveyPoint.settings as SurveyPointShapeSettings).logic ?: listOf()
        return displayEngine.logicResolver().resolve(
            selectedAnswer = answerId,
            logics = logic,
        )
    }

    override fun createContentFragment(): ShapeContentFragment<out ColorScheme> {
        return surveyFragmentCreator.createShapeContentFragment(
            surveyPoint,
        )
    }

    override fun createSubmitFragment(context: Context?): ShapeSubmitFragment<out ColorScheme> {
        return surveyFragmentCreator.createShapeSubmitFragment(
            surveyPoint = surveyPoint,
        )
    }
}
