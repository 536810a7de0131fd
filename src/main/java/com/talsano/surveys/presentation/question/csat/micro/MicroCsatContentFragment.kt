/*
 * Hosts the micro CSAT question. It reads the survey point from its arguments, builds a
 * MicroCsatAnswerAdapter over its answers, and turns a tapped answer into a SurveyAnswer sent to
 * answerListener. applyColorScheme has to run before setupContent, because the adapter is built
 * from the lateinit microColorScheme, which throws if it was never set. The adapter's listener is
 * attached only between onStart and onStop, so taps while the fragment is stopped are ignored.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.csat.CsatContentFragment

internal class MicroCsatContentFragment : CsatContentFragment<MicroColorScheme>(),
    MicroCsatAnswerAdapter.AnswerListener {

    private var adapter: MicroCsatAnswerAdapter? = null

    private lateinit var csatRecyclerView: RecyclerView

    private lateinit var microColorScheme: MicroColorScheme

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroCsatContentFragment {
            return MicroCsatContentFragment().apply {
                // The survey point is stored under "SURVEY_POINT", the same key setupContent reads
                // back.
                arguments = Bundle().apply {
                    putParcelable("SURVEY_POINT", surveyPoint)
                }
            }
        }
    }

    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        // Only the answer id and its text are filled in; other SurveyAnswer fields keep their
        // defaults.
        SurveyAnswer().apply {
            this.questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        }.let { answerListener.onAnswer(it) }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.microColorScheme = colorScheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_micro_csat_content, container, false)
    }

    override fun bindViews(view: View) {
        csatRecyclerView = view.findViewById(ResourceIds.fragment_micro_csat_recycler)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        (arguments?.getParcelable("SURVEY_POINT") as SurveyQuestionSurveyPoint?).let { surveyPoint ->
            adapter = MicroCsatAnswerAdapter(surveyPoint?.answers?.toList() ?: emptyList(), microColorScheme)
        }
        csatRecyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        adapter?.listener = this
    }

    override fun onStop() {
        super.onStop()
        adapter?.listener = null
    }
}
