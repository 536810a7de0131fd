/*
 * Presents a numerical rating question and sends an answer as soon as the user taps a value.
 * setupContent reads the survey point from the arguments and hands it, with the screen
 * orientation, to MicroNumericalView, which builds the list. The fragment listens for taps only
 * between onStart and onStop.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.numerical.NumericalContentFragment
import utils.ResourceUtils

internal class MicroNumericalContentFragment :
    NumericalContentFragment<MicroColorScheme>(),
    NumericalMicroAdapter.OnItemClickListener {

    /**
     * Set in bindViews, so bindViews must run first. applyColorScheme must come before
     * setupContent, because the view's adapter is built with the stored scheme.
     */
    private lateinit var numericalView: MicroNumericalView

    override fun onAnswerClick(answer: QuestionPointAnswer) {
        // Each tap sends a complete answer made of one id and one value, with no comment text.
        val answers = SurveyAnswer()
        answers.questionAnswerId = answer.id
        answers.answer = answer.possibleAnswer
        answerListener.onAnswer(answers)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        val isLandscape = ResourceUtils.isLandscape(resources)
        // A missing argument passes null, and the view then shows no answers and blank labels.
        val point: SurveyQuestionSurveyPoint? = arguments?.getParcelable(SURVEY_POINT)
        numericalView.setupPoint(isLandscape, point)
    }

    override fun bindViews(view: View) {
        numericalView = view.findViewById(ResourceIds.fragment_micro_numerical_view)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) = numericalView.applyColorScheme(colorScheme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(LayoutIds.fragment_micro_numerical, container, false)

    override fun onStart() {
        super.onStart()
        // The listener reaches the adapter only if setupPoint has already created it; otherwise
        // this call has no effect.
        numericalView.setOnNumericalItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clearing the listener stops taps from reaching the fragment while it is stopped and
        // drops the adapter's reference to it.
        numericalView.setOnNumericalItemClickListener(null)
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object MicroNumericalContentFactory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroNumericalContentFragment =
            MicroNumericalContentFragment().apply {
                arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) }
            }
    }
}
