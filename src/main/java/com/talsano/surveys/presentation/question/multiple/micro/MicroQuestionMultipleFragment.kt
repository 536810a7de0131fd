/*
 * Shows a multiple-choice question as a list built from the survey point in the fragment
 * arguments, and turns the selected rows into SurveyAnswer objects. bindViews must find the
 * recycler and applyColorScheme must store the scheme before setupContent runs, because
 * setupContent reads both lateinit fields. getAnswers reads the selections back from the adapter
 * whenever it is called.
 */
package com.talsano.surveys.presentation.question.multiple.micro

import app.survey.adapter.MicroQuestionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import answers.SurveyPointAnswers
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.multiple.QuestionMultipleFragment

internal class MicroQuestionMultipleFragment : QuestionMultipleFragment<MicroColorScheme>() {
    private lateinit var colorScheme: MicroColorScheme
    private var surveyPoint: SurveyQuestionSurveyPoint? = null
    private var answersAdapter: MicroQuestionAdapter? = null
    private lateinit var recyclerView: RecyclerView

    override fun setupContent(savedInstanceState: Bundle?) {
        // With no argument, surveyPoint stays null and no adapter is set, so the list shows
        // nothing.
        surveyPoint = arguments?.getParcelable(SURVEY_POINT)
        surveyPoint?.let {
            val answers = SurveyPointAnswers.fromSurveyPoint(it)
            answersAdapter = MicroQuestionAdapter(answers, colorScheme)
            recyclerView.adapter = answersAdapter
            // With no animator, rows the adapter updates redraw at once instead of running the
            // default change animation.
            recyclerView.itemAnimator = null
        }
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(ResourceIds.multiple_question_recycler)
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val answers = ArrayList<SurveyAnswer>()
        // If there is no adapter yet, this loops over an empty list and returns no answers instead
        // of failing.
        for (item in answersAdapter?.getSelectedItems() ?: emptyList()) {
            val answer = SurveyAnswer()
            // Each selected item becomes one answer that carries its id, its comment as content
            // and its possibleAnswer as the answer.
            answer.questionAnswerId = item.id
            answer.content = item.comment
            answer.answer = item.possibleAnswer
            answers.add(answer)
        }
        return answers
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(
            LayoutIds.fragment_micro_question_multiple,
            container,
            false
        )

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * Puts the survey point into the arguments under SURVEY_POINT, where setupContent reads it
     * back.
     */
    object MicroQuestionMultipleFactory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroQuestionMultipleFragment =
            MicroQuestionMultipleFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SURVEY_POINT, surveyPoint)
                }
            }
    }
}
