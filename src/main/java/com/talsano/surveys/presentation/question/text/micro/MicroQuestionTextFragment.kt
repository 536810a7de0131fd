/*
 * Shows a single free-text survey question in the micro style and reports what was typed as the
 * answer. The fragment inflates its layout, looks up the text input in bindViews, fills the input
 * and listens to it in setupContent, and tints it in applyColorScheme. The typed text is held in
 * answerText, which getAnswers reads. Factory builds an instance with the survey point placed in
 * its arguments.
 */
package com.talsano.surveys.presentation.question.text.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.text.QuestionTextFragment
import com.talsano.surveys.widgets.MicroTalsanoTextInput

internal class MicroQuestionTextFragment : QuestionTextFragment<MicroColorScheme>() {

    /**
     * Because this is lateinit, bindViews must assign it before setupContent or applyColorScheme
     * use it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var inputTextView: MicroTalsanoTextInput

    /**
     * Starts empty and fills the input in setupContent, then is overwritten on each text change
     * through the listener set there.
     */
    private var answerText = ""

    override fun setupContent(savedInstanceState: Bundle?) {
        inputTextView.setupInput(
            input = answerText,
            autoFocus = false,
            afterTextChangedListener = {
                this::answerText.set(it)
            }
        )
    }

    override fun bindViews(view: View) {
        inputTextView = view.findViewById(ResourceIds.fragment_micro_question_text_input)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        inputTextView.applyColorScheme(colorScheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragment_micro_question_text, container, false)
    }

    /**
     * Always returns exactly one answer, with content and answer both set to the current text, so
     * an untouched input still yields one answer holding an empty string.
     */
    override fun getAnswers(): List<SurveyAnswer> {
        return SurveyAnswer().apply {
            content = answerText
            answer = answerText
        }.let { listOf(it) }
    }

    companion object

    object Factory {
        @JvmStatic
        fun createFragment(surveyPoint: SurveyQuestionSurveyPoint): MicroQuestionTextFragment {
            val fragment = MicroQuestionTextFragment()
            // The survey point is stored under the key SURVEY_POINT, and whatever reads these
            // arguments has to use the same key.
            fragment.arguments = Bundle().apply { putParcelable("SURVEY_POINT", surveyPoint) }
            return fragment
        }
    }

}
