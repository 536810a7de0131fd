/*
 * Builds a micro-themed contact form from a form survey point, one child view per field, and reads
 * answers and validity back from those children. setupContent loads the point from the arguments
 * and adds views in field order. getAnswers, isSubmittable and updateSubmitState then pair field
 * index i with formContainer child i. applyColorScheme must run before setupContent because every
 * created view reads the lateinit colorScheme. Text inputs get a callback that runs
 * updateSubmitState, which reports initial validity to submitHandler.
 */
package com.talsano.surveys.presentation.form.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talsano.surveys.Dimens
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.utils.ContactFormValidator
import com.talsano.surveys.widgets.MicroTalsanoCheckboxInput
import com.talsano.surveys.widgets.MicroTalsanoDisclaimerView
import com.talsano.surveys.widgets.MicroTalsanoTextInput

internal class MicroFormFragment : FormFragment<MicroColorScheme>() {

    lateinit var formContainer: LinearLayout
    lateinit var colorScheme: MicroColorScheme
    /**
     * Null until setupContent runs. A null point means no answers, and both validity checks come
     * out true.
     */
    var surveyPoint: SurveyFormSurveyPoint? = null

    companion object

    object Factory {
        @JvmStatic
        fun newInstance(formPoint: SurveyFormSurveyPoint): MicroFormFragment =
                MicroFormFragment().apply {
                    arguments = Bundle().apply {
                        // This key must match the one read back in setupContent.
                        putParcelable("SURVEY_POINT", formPoint)
                    }
                }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        surveyPoint = arguments?.getParcelable("SURVEY_POINT")
        addFieldViews(surveyPoint)
    }

    override fun bindViews(view: View) {
        formContainer = view.findViewById(ResourceIds.fragment_micro_form_forms)
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val answers: MutableList<SurveyAnswer> = ArrayList<SurveyAnswer>()
        // Each field is paired with the child at the same index, so addFieldViews must add exactly
        // one child per field, in field order.
        surveyPoint?.allFields?.forEachIndexed { index: Int, formField: SurveyFormField ->
            val view: View? = formContainer.getChildAt(index)
            // Children that are not AnswerableView contribute no answer.
            if (view is AnswerableView) {
                val answer = SurveyAnswer()
                answer.answerType = formField.fieldType
                answer.content = view.getAnswer()
                answer.answerId = formField.id
                answers.add(answer)
            }
        }
        return answers
    }

    override fun isSubmittable(): Boolean {
        // map runs validate on every ValidationView before any checks the results, so no view is
        // skipped after the first failure. Results [true, false, true] make any return true, and
        // != true then gives false. Null fields give null, which counts as submittable.
        return surveyPoint?.allFields?.let { fields ->
            fields.indices.mapNotNull { formContainer.getChildAt(it) }
                    .filterIsInstance<ValidationView<*>>()
                    .map { it.validate() }
                    .any { !it }
        } != true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutIds.fragment_micro_form, container, false)

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    fun createCheckboxInput(formField: SurveyFormField): MicroTalsanoCheckboxInput? {
        // A detached fragment has no context, so no view is created or added.
        val context = this.context ?: return null
        return MicroTalsanoCheckboxInput(context).apply {
            setInputLabel(formField.label)
            applyColorScheme(colorScheme)
            // The checkbox gets a validator whether or not the field is required.
            bindValidation(ContactFormValidator.getErrorMessage(context, formField.fieldType),
                    ContactFormValidator.getCheckboxValidator(formField.fieldType))
        }
    }

    fun createDisclaimerView(formField: SurveyFormField): MicroTalsanoDisclaimerView? {
        val context = this.context ?: return null
        return MicroTalsanoDisclaimerView(context).apply {
            applyColorScheme(colorScheme)
            setDisclaimerLabel(formField.label)
        }
    }

    fun createTextInput(formField: SurveyFormField): MicroTalsanoTextInput? {
        val context = this.context ?: return null
        return MicroTalsanoTextInput(context).apply {
            inputStyle = MicroTalsanoTextInputStyle.FORM
            inputType = getInputType(formField.fieldType)
            applyColorScheme(colorScheme)
            // The input starts empty, and its callback re-evaluates the submit state.
            setupInput("", false) { updateSubmitState() }
            // A required field labelled "Email" shows as "Email*".
            inputLabel = "${formField.label}${if (formField.required) "*" else ""}"
            // Optional text fields get no validators, so they never block isSubmittable or
            // updateSubmitState.
            if (formField.required) {
                bindValidation(ContactFormValidator.getErrorMessage(context, formField.fieldType),
                        ContactFormValidator.getTextValidator(formField.fieldType))
                bindInitialValidation(ContactFormValidator.getInitialTextValidator(formField.fieldType))
            }
        }
    }

    fun createLayoutParams(): ViewGroup.LayoutParams =
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Only text inputs get this bottom margin; checkboxes and disclaimers are added
                // with default params.
                bottomMargin = resources.getDimensionPixelSize(Dimens.talsano_micro_space_xs)
            }

    fun addFieldViews(formPoint: SurveyFormSurveyPoint?) {
        formPoint?.allFields?.forEach {
            // "confirmation" becomes a checkbox and "security_info" a disclaimer. Every other type
            // becomes a text input whose keyboard comes from getInputType.
            when (it.fieldType) {
                "confirmation" -> createCheckboxInput(it)?.let(formContainer::addView)
                "security_info" -> createDisclaimerView(it)?.let(formContainer::addView)
                else -> {
                    val textInput = createTextInput(it)
                    val layoutParams = createLayoutParams()
                    textInput?.let { input -> formContainer.addView(input, layoutParams) }
                }
            }
        }
    }

    fun updateSubmitState() {
        // This mirrors isSubmittable but checks InitialValidationView, which among these inputs
        // only required text fields bind. If any of them fails, false is sent; if there are no
        // fields, true is sent.
        val isInitiallyValid = surveyPoint?.allFields?.let { fields ->
            fields.indices.mapNotNull { formContainer.getChildAt(it) }
                    .filterIsInstance<InitialValidationView>()
                    .map { it.isInitiallyValid() }
                    .any { !it }
        } != true
        // With no submitHandler set, the computed state is not reported.
        submitHandler?.onSubmitStateChanged(isInitiallyValid)
    }
}
