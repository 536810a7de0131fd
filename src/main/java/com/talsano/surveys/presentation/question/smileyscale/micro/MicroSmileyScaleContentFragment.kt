/*
 * Shows a micro-themed smiley scale of up to five faces with left and right description texts, and
 * submits the answer for the tapped face. Factory.newInstance stores the survey point in the
 * fragment arguments. setupContent later reads it back, builds an answer map, fills the
 * descriptions, hides the extreme faces for a short scale and wires the clicks. bindViews must
 * have run before setupContent or applyColorScheme, because those read the lateinit views and
 * throw if they are unset.
 */
package com.talsano.surveys.presentation.question.smileyscale.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import answers.AnswerUtils
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleContentFragment
import listeners.ClickListener

class MicroSmileyScaleContentFragment : SmileyScaleContentFragment<MicroColorScheme>() {

    lateinit var extremelyUnhappyImageView: ImageView

    lateinit var unhappyImageView: ImageView

    lateinit var neutralImageView: ImageView

    lateinit var happyImageView: ImageView

    lateinit var extremelyHappyImageView: ImageView

    lateinit var leftDescriptionTextView: TextView

    lateinit var rightDescriptionTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_micro_smiley_scale, container, false)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // Without a survey point in the arguments nothing is set up, which leaves the faces
        // without click listeners.
        arguments?.getParcelable<SurveyQuestionSurveyPoint>("SURVEY_POINT")?.let {
            val answerMap = AnswerUtils.toAnswerMap(it.answers)
            setDescriptions(it)
            // The decision rests on the number of answers in the map alone.
            setExtremeOptionsVisibility(AnswerUtils.isShortScale(answerMap.size))
            setClickListeners(answerMap)
        }
    }

    override fun bindViews(rootView: View) {
        extremelyUnhappyImageView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_extremely_unhappy)
        unhappyImageView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_unhappy)
        neutralImageView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_neutral)
        happyImageView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_happy)
        extremelyHappyImageView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_extremely_happy)
        leftDescriptionTextView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_left_text)
        rightDescriptionTextView = rootView.findViewById(ResourceIds.fragment_micro_smiley_scale_right_text)
    }

    fun setDescriptions(surveyPoint: SurveyQuestionSurveyPoint) {
        // A settings object of another type, or a missing side text, leaves that description
        // empty.
        val settings = surveyPoint.settings as? SurveyPointSmileyScaleSettings
        leftDescriptionTextView.text = settings?.leftText ?: ""
        rightDescriptionTextView.text = settings?.rightText ?: ""
    }

    fun setExtremeOptionsVisibility(hideExtremeOptions: Boolean) {
        val visibility = if (hideExtremeOptions) View.GONE else View.VISIBLE
        extremelyUnhappyImageView.visibility = visibility
        extremelyHappyImageView.visibility = visibility
    }

    /**
     * Only the two description texts are recolored; the face images keep their own look.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    fun setClickListeners(questionPointMap: Map<String, QuestionPointAnswer>) {
        // Each label is used as a key into questionPointMap, so the map's keys must match these
        // strings exactly.
        listOf(
            extremelyUnhappyImageView to "Extremely unsatisfied",
            unhappyImageView to "Unsatisfied",
            neutralImageView to "Neutral",
            happyImageView to "Happy",
            extremelyHappyImageView to "Extremely happy"
        ).forEach { (imageView, answer) ->
            imageView.setOnClickListener(object : ClickListener() {

                override fun onViewClick(view: View?) {
                    // A label with no entry in the map throws NullPointerException on tap. Faces
                    // hidden with GONE cannot be tapped.
                    questionPointMap[answer]!!.also {
                        AnswerUtils.submitAnswer(it, answerListener)
                    }
                }
            })
        }
    }

    companion object

    /**
     * Arguments travel in a Bundle because the platform recreates fragments with the no-argument
     * constructor and restores their arguments, so the survey point survives recreation.
     */
    object Factory {

        @JvmStatic
        fun newInstance(smileyScalePoint: SurveyQuestionSurveyPoint): MicroSmileyScaleContentFragment {
            val fragment = MicroSmileyScaleContentFragment()
            val bundle = Bundle()
            bundle.putParcelable("SURVEY_POINT", smileyScalePoint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
