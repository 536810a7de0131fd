/*
 * Fragment for a single-choice micro question. It reads the survey point from its arguments, turns
 * it into answers and shows them through MicroAnswerAdapter. While the fragment is started, the
 * adapter's state flag either marks the answer store as loading, when a comment area opened, or
 * submits the answers at once. getAnswers turns the selection into one SurveyAnswer, and isValid
 * rejects a missing selection before deferring to the base check.
 */
package com.talsano.surveys.presentation.question.single.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment

import answers.SurveyPointAnswers

internal class MicroQuestionSingleFragment : QuestionSingleFragment<MicroColorScheme>() {
    private var surveyPoint: SurveyQuestionSurveyPoint? = null
    private lateinit var colorScheme: MicroColorScheme
    private lateinit var recyclerView: RecyclerView
    private var adapter: MicroAnswerAdapter? = null

    /**
     * applyColorScheme and bindViews must run before this, because colorScheme and recyclerView
     * are lateinit. Without a survey point in the arguments nothing is built and adapter stays
     * null, so isValid returns false.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        surveyPoint = arguments?.getParcelable(SURVEY_POINT)
        surveyPoint?.let {
            answerStore?.isLoading = false
            val answers = SurveyPointAnswers.fromSurveyPoint(it)
            adapter = MicroAnswerAdapter(answers, colorScheme)
            recyclerView.adapter = adapter
            // With no item animator, rows rebound through notifyItemChanged update without
            // RecyclerView's own change animation.
            recyclerView.itemAnimator = null
        }
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.question_adapter)
    }

    /**
     * With no selection the single answer has null id, content and answer.
     */
    override fun getAnswers(): List<SurveyAnswer> {
        return listOf(
            SurveyAnswer().apply {
                questionAnswerId = adapter?.selectedAnswer?.id
                content = adapter?.selectedAnswer?.comment
                answer = adapter?.selectedAnswer?.possibleAnswer
            }
        )
    }

    override fun isValid(): Boolean {
        if (adapter?.selectedAnswer == null) {
            return false
        }

        return super.isValid()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_micro_question_single,
            container,
            false
        )
    }

    /**
     * The listener is attached only if setupContent already created the adapter, and onStop
     * detaches it, so selections made while stopped report to nothing.
     */
    override fun onStart() {
        super.onStart()
        adapter?.setStateListener { opened ->
            if (opened) {
                answerStore?.isLoading = true
            } else {
                answerListener.submitAnswers(null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        adapter?.setStateListener(null)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * Stores the point under the same key that setupContent reads back.
     */
    object Factory {
        @JvmStatic
        fun newInstance(ctaPoint: SurveyQuestionSurveyPoint): MicroQuestionSingleFragment {
            val fragment = MicroQuestionSingleFragment()
            val args = Bundle()
            args.putParcelable(SURVEY_POINT, ctaPoint)
            fragment.arguments = args
            return fragment
        }
    }
}
