/*
 * Handles a form-type survey question. It supplies the display configuration, turns submitted form
 * answers into a payload and creates its form and submit fragments. The configuration's last flag
 * comes from needsContactValidation. At submit, each content answer with both an id and content
 * becomes an (id, content) pair that the displayEngine's form logic evaluator resolves against the
 * question's logic settings.
 */
package app.survey

import android.content.Context
import app.survey.engine.DisplayConfiguration
import app.survey.engine.DisplayEngine
import app.survey.engine.SurveyAnswerPayload
import app.survey.engine.SurveyQuestionHandler
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.DefaultSubmitFragment
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.utils.ContactFormValidator

class FormSurveyPoint(
    surveyPoint: SurveyFormSurveyPoint,
    displayEngine: DisplayEngine
) : SurveyQuestionHandler<SurveyFormSurveyPoint>(surveyPoint, displayEngine) {

    /**
     * Positional flags whose meaning DisplayConfiguration defines; only the last one varies per
     * question.
     */
    override fun buildState(): DisplayConfiguration {
        return DisplayConfiguration(
            false,
            true,
            true,
            true,
            true,
            false,
            needsContactValidation()
        )
    }

    override fun buildSubmitResult(
        submitAnswer: SurveyAnswer?,
        contentAnswer: List<SurveyAnswer>?
    ): SurveyAnswerPayload {
        // A null logic setting becomes an empty value, so resolve always gets an argument.
        val logic = surveyPoint.settings.logic.orEmpty()
        // Answers missing an id or content are dropped before pairing, e.g. three answers where
        // one has null content give two pairs; a null list gives no pairs.
        val resolvedQuestions = displayEngine.formLogicEvaluator
            .resolve(
                contentAnswer
                    ?.toList()
                    ?.filter { it.answerId != null && it.content != null }
                    ?.map { Pair(it.answerId!!, it.content!!) }
                    .orEmpty(),
                logic
            )

        // A null contentAnswer is built as an empty answer list.
        return SurveyAnswerPayload(
            contentAnswer.orEmpty(),
            resolvedQuestions,
            surveyPoint.id
        )

    }


    /**
     * Negates the result of ContactFormValidator.a for this survey point.
     */
    fun needsContactValidation(): Boolean =
        !ContactFormValidator.a(surveyPoint)

    override fun createFormFragment(): FormFragment<out ColorScheme> {
        return fragmentCreator.createFormFragment(surveyPoint)
    }

    override fun createSubmitFragment(context: Context?): DefaultSubmitFragment<out ColorScheme> {
        // The submit text is looked up with the given context, which may be null.
        val submitText = getSubmitTextForQuestion(context)

        // The validation type is fixed at DISABLED, whatever isValidationRequired holds.
        return fragmentCreator.createDefaultSubmitFragment(
            submitText,
            isValidationRequired,
            SubmitValidationType.DISABLED
        )
    }
}
