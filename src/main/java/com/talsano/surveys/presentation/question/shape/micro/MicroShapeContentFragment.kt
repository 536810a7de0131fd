/*
 * Hosts a MicroShapeView for a shape rating question and turns each tapped shape into a survey
 * answer. Factory.newInstance puts the survey point in the arguments bundle, and setupContent
 * reads it and fills the view for the current orientation. The click listener is attached in
 * onStart and removed in onStop, so taps are reported only while the fragment is started.
 */
package com.talsano.surveys.presentation.question.shape.micro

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
import com.talsano.surveys.presentation.question.shape.ShapeContentFragment
import utils.ResourceUtils

internal class MicroShapeContentFragment : ShapeContentFragment<MicroColorScheme>(), ShapeMicroAdapter.OnAnswerClickListener {

    private lateinit var shapeView: MicroShapeView

    /**
     * Copies the tapped option's id and text into a new SurveyAnswer and hands it straight to
     * answerListener, so a single tap reports the answer.
     */
    override fun onAnswerClick(answer: QuestionPointAnswer) {
        answerListener.onAnswer(
            SurveyAnswer().apply {
                questionAnswerId = answer.id
                this.answer = answer.possibleAnswer
            }
        )
    }

    override fun bindViews(view: View) {
        shapeView = view.findViewById(ResourceIds.fragment_micro_shape_view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_micro_shape, container, false)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // A missing bundle or key gives null, which populate treats as an empty answer list.
        val surveyPoint = arguments?.getParcelable<SurveyQuestionSurveyPoint>(KEY_SURVEY_POINT)
        val isLandscape = ResourceUtils.isLandscape(resources)

        shapeView.populate(isLandscape, surveyPoint)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        shapeView.applyColorScheme(colorScheme)
    }

    override fun onStart() {
        super.onStart()
        // The view forwards this to its current adapter only, so it has effect only once populate
        // has created one.
        shapeView.setOnShapeItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        shapeView.setOnShapeItemClickListener(null)
    }

    companion object {
        /**
         * The same key is written in Factory and read in setupContent.
         */
        private const val KEY_SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroShapeContentFragment {
            val fragment = MicroShapeContentFragment()

            Bundle().apply {
                putParcelable(KEY_SURVEY_POINT, surveyPoint)
                fragment.arguments = this
            }

            return fragment
        }
    }
}
