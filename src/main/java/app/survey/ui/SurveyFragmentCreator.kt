/*
 * Declares a factory contract that builds one fragment per survey question kind. NPS, smiley
 * scale, CSAT, CTA, shape and numerical questions get separate content and submit creators. Single
 * choice, multiple choice, text, date and form questions each get one creator. Each method takes
 * the survey point model it renders, only button settings, or nothing, and returns an abstract
 * fragment type, so callers never depend on the concrete themed class an implementation picks.
 */
package app.survey.ui

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.DefaultSubmitFragment
import com.talsano.surveys.presentation.base.SurveyPointFragment
import com.talsano.surveys.presentation.cta.CtaContentFragment
import com.talsano.surveys.presentation.cta.CtaSubmitFragment
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.presentation.nps.NpsContentFragment
import com.talsano.surveys.presentation.nps.NpsSubmitFragment
import com.talsano.surveys.presentation.question.csat.CsatContentFragment
import com.talsano.surveys.presentation.question.csat.CsatSubmitFragment
import com.talsano.surveys.presentation.question.date.QuestionDateFragment
import com.talsano.surveys.presentation.question.multiple.QuestionMultipleFragment
import com.talsano.surveys.presentation.question.numerical.NumericalContentFragment
import com.talsano.surveys.presentation.question.numerical.NumericalSubmitFragment
import com.talsano.surveys.presentation.question.shape.ShapeContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeSubmitFragment
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleContentFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.text.QuestionTextFragment

/**
 * Every return type is projected as out ColorScheme. A caller can therefore hold any themed
 * variant, but cannot pass a specific ColorScheme subtype into members that consume the type
 * parameter. Implementations such as ThemedFragmentFactory decide which concrete subclass to
 * return.
 */
interface SurveyFragmentCreator {
    /*Single Choice creator*/
    fun createSingleChoiceFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionSingleFragment<out ColorScheme>

    /*Multiple Choice creator*/
    fun createMultipleChoiceFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionMultipleFragment<out ColorScheme>

    /*Text creator*/
    fun createTextFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionTextFragment<out ColorScheme>

    /*Default submit only creator*/
    fun createDefaultSubmitFragment(submitText: String, hideFooter: Boolean, validationType: SubmitValidationType?): DefaultSubmitFragment<out ColorScheme>

    /*Nps submit only creator*/
    fun createNpsSubmitFragment(surveyPoint: SurveyNpsSurveyPoint): NpsSubmitFragment<out ColorScheme>

    /*Smiley scale submit only creator*/
    fun createSmileyScaleSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleSubmitFragment<out ColorScheme>

    /*Smiley scale content only creator*/
    fun createSmileyScaleContentFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleContentFragment<out ColorScheme>

    /*CSAT content creator*/
    fun createCsatContentFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatContentFragment<out ColorScheme>

    /*CSAT submit creator*/
    fun createCsatSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatSubmitFragment<out ColorScheme>

    /*CTA content creator*/
    fun createCtaContentFragment(): CtaContentFragment<out ColorScheme>

    /*CTA submit creator*/
    fun createCtaSubmitFragment(surveyPoint: SurveyCtaSurveyPoint, hideFooter: Boolean): CtaSubmitFragment<out ColorScheme>

    /**
     * Forms get one fragment for the whole point, with no separate submit creator, and take the
     * form-specific SurveyFormSurveyPoint rather than the general question model.
     */
    fun createFormFragment(surveyPoint: SurveyFormSurveyPoint): FormFragment<out ColorScheme>

    /**
     * Takes no survey point, so the returned fragment receives no question data from this call.
     */
    fun createSurveyPointFragment(): SurveyPointFragment<out ColorScheme>

    /**
     * Date questions share the general SurveyQuestionSurveyPoint model used by single choice, text
     * and the rating scales.
     */
    fun createDateFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionDateFragment<out ColorScheme>

    /**
     * Paired with createNpsSubmitFragment, and both receive the same SurveyNpsSurveyPoint. An
     * implementation may hand the question data to only one of the two, as ThemedFragmentFactory
     * does.
     */
    fun createNpsContentFragment(surveyPoint: SurveyNpsSurveyPoint): NpsContentFragment<out ColorScheme>

    /**
     * Shape questions, like CSAT and numerical ones, are split into a submit creator and a content
     * creator that both take the same question model.
     */
    fun createShapeSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeSubmitFragment<out ColorScheme>

    fun createShapeContentFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeContentFragment<out ColorScheme>

    /**
     * Create this together with createNumericalSubmitFragment for the same point, so the content
     * and its submit control come from one implementation state.
     */
    fun createNumericalContentFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalContentFragment<out ColorScheme>

    fun createNumericalSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalSubmitFragment<out ColorScheme>
    // methods for each fragment type that should be created by a factory
    // each method should return an instance of the corresponding fragment
}
