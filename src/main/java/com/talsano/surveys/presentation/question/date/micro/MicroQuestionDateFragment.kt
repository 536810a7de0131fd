/*
 * Shows a date question through a MicroDateView and reports the picked date as the answer.
 * bindViews has to fill the lateinit dateView before setupContent, applyColorScheme, getAnswers or
 * onSaveInstanceState use it. The selected date is written to the saved-state bundle and handed
 * back to the view when the fragment is recreated. That way the picked date survives recreation.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.date.QuestionDateFragment
import java.text.SimpleDateFormat
import java.util.Date

internal class MicroQuestionDateFragment : QuestionDateFragment<MicroColorScheme>() {

    private lateinit var dateView: MicroDateView

    companion object {
        private const val SELECTED_DATE = "SELECTED_DATE"
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroQuestionDateFragment {
            return MicroQuestionDateFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SURVEY_POINT, surveyPoint)
                }
            }
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // With no saved state, or a stored value that is not a Date, null is passed and the view
        // keeps its current date.
        dateView.setup(savedInstanceState?.getSerializable(SELECTED_DATE) as? Date)
    }

    override fun bindViews(view: View) {
        dateView = view.findViewById(ResourceIds.fragment_micro_question_date_picker)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        dateView.applyColorScheme(colorScheme)
    }

    @SuppressLint("SimpleDateFormat")
    override fun getAnswers(): List<SurveyAnswer> {
        val selectedDate = dateView.calendar.time
        return SurveyAnswer().apply {
            // Uses datePattern with the default locale, so month and day are zero-padded, e.g.
            // month 3 day 5 ends in "-03-05"; the same string goes into both content and answer.
            val format = SimpleDateFormat(datePattern).format(selectedDate)
            content = format
            answer = format
        }.let { listOf(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_micro_question_date, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Calendar.time is a Date, which is Serializable, matching the getSerializable read in
        // setupContent.
        outState.putSerializable(SELECTED_DATE, dateView.calendar.time)
        super.onSaveInstanceState(outState)
    }
}
