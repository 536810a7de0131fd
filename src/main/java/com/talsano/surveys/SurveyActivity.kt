/*
 * Takes its survey from the companion field that show fills. For each point it builds a content
 * fragment and a submit fragment, wires both to this activity and swaps them in. Answers from
 * onAnswer or submitAnswers are stored by point id and posted on a shared background executor,
 * then the next point follows.
 */
package com.talsano.surveys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import answers.AnswerStore
import app.observable.Observable
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequest
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.TalsanoApi
import com.talsano.surveys.presentation.base.ClassicDefaultSubmitFragment
import com.talsano.surveys.presentation.base.ContentFragment
import com.talsano.surveys.presentation.base.SubmitFragment
import com.talsano.surveys.presentation.cta.ClassicCtaSubmitFragment
import com.talsano.surveys.presentation.cta.ClassicEmptyCtaContentFragment
import com.talsano.surveys.presentation.form.classic.ClassicFormFragment
import com.talsano.surveys.presentation.nps.classic.ClassicEmptyNpsContentFragment
import com.talsano.surveys.presentation.nps.classic.ClassicNpsSubmitFragment
import com.talsano.surveys.presentation.question.date.classic.ClassicQuestionDateFragment
import com.talsano.surveys.presentation.question.multiple.classic.ClassicQuestionMultipleFragment
import com.talsano.surveys.presentation.question.single.classic.ClassicQuestionSingleFragment
import com.talsano.surveys.presentation.question.smileyscale.classic.ClassicEmptySmileyScaleContentFragment
import com.talsano.surveys.presentation.question.smileyscale.classic.ClassicSmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.text.classic.ClassicQuestionTextFragment
import display.NavigationHandler
import display.SubmitHandler
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Shows a survey point by point: the point's content above its submit button. Each submitted
 * point's answers are sent to the survey server; after the last point the screen closes.
 */
class SurveyActivity : FragmentActivity(), NavigationHandler, SubmitHandler {

    lateinit var themeManager: ThemeManager
    val submitHandler: SubmitHandler get() = this
    /**
     * Shared by every submit fragment this activity creates; onSubmitStateChanged pushes the
     * content's submittable flag through it.
     */
    private val submitObservable = Observable<Boolean>()
    /**
     * Given to each content fragment and filled by submitAnswers, keyed by point id. It lives in
     * memory only, so a recreated activity starts with it empty.
     */
    private val answerStore = AnswerStore()
    private lateinit var survey: Survey
    private var pointIndex = 0
    /**
     * Null until the first showPoint; submitAnswers ignores calls while it is null.
     */
    private var content: ContentFragment<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // current lives only in this process's memory, so an activity recreated in a fresh process
        // finds null and closes at once.
        val shown = current
        if (shown == null) {
            finish()
            return
        }
        survey = shown
        themeManager = ThemeManager(shown.colorScheme)
        setContentView(LayoutIds.activity_talsano_survey)
        // Resumes at the saved point after recreation, otherwise at 0; survey.points must hold at
        // least one point or the lookup throws.
        showPoint(savedInstanceState?.getInt(POINT_INDEX) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(POINT_INDEX, pointIndex)
    }

    private fun showPoint(index: Int) {
        pointIndex = index
        val point = survey.points[index]
        val (pointContent, submit) = createFragments(point)
        pointContent.setAnswerListener(this)
        pointContent.setAnswerStore(answerStore)
        submit.setSubmitObservable(submitObservable)
        submit.setNavigationHandler(this)
        content = pointContent
        findViewById<TextView>(ResourceIds.activity_talsano_survey_title)!!.text = point.title
        findViewById<TextView>(ResourceIds.activity_talsano_survey_introduction)!!.text = point.introduction
        // replace discards any fragments the FragmentManager restored, so only the freshly wired
        // pair stays. commitNow attaches them before returning and adds no back stack entry, so
        // Back leaves the survey.
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.activity_talsano_survey_content, pointContent)
            .replace(ResourceIds.activity_talsano_survey_submit, submit)
            .commitNow()
    }

    /**
     * The content and submit halves of a point. Scales and calls to action are submitted by their
     * own tap, so their content half is empty.
     */
    private fun createFragments(point: SurveyPoint): Pair<ContentFragment<*>, SubmitFragment<*>> {
        // lazy builds the default submit fragment only in the branches that use it; scale, NPS and
        // call-to-action points never create it.
        val submit by lazy { ClassicDefaultSubmitFragment.newInstance(getString(StringIds.talsano_submit)) }
        return when {
            // answerType is compared case-sensitively, so "Text" or an unknown type falls through
            // to the exception, which propagates out of showPoint.
            point is SurveyQuestionSurveyPoint && point.answerType == "text" -> ClassicQuestionTextFragment.newInstance(point) to submit
            point is SurveyQuestionSurveyPoint && point.answerType == "single" -> ClassicQuestionSingleFragment.newInstance(point) to submit
            point is SurveyQuestionSurveyPoint && point.answerType == "multiple" -> ClassicQuestionMultipleFragment.newInstance(point) to submit
            point is SurveyQuestionSurveyPoint && point.answerType == "date" -> ClassicQuestionDateFragment.newInstance(point) to submit
            point is SurveyQuestionSurveyPoint && point.answerType == "smiley_scale" ->
                ClassicEmptySmileyScaleContentFragment() to ClassicSmileyScaleSubmitFragment.newInstance(point)
            point is SurveyFormSurveyPoint -> ClassicFormFragment.newInstance(point) to submit
            point is SurveyNpsSurveyPoint -> ClassicEmptyNpsContentFragment() to ClassicNpsSubmitFragment.newInstance(point)
            point is SurveyCtaSurveyPoint -> ClassicEmptyCtaContentFragment() to ClassicCtaSubmitFragment.newInstance(point)
            else -> throw IllegalArgumentException("No fragment for survey point ${point.id}")
        }
    }

    override fun submitAnswers(answers: List<SurveyAnswer>?) {
        val shownContent = content ?: return
        // Both submit paths pass this gate, so a submit while the content reports itself not
        // submittable does nothing and the point stays.
        if (!shownContent.isSubmittable) {
            return
        }
        val point = survey.points[pointIndex]
        // Answers passed in take priority. With null, the content fragment's own answers are read,
        // and if those are null an empty list is used.
        val given = answers ?: shownContent.answers.orEmpty()
        answerStore.put(point.id, given)
        val request = AnsweredSurveyStatusRequest(point.id, given)
        val surveyId = survey.id
        // Sends on the companion's single-thread executor, so posts run one at a time in submit
        // order and continue after the activity finishes. Only IOException is caught and logged.
        sender.execute {
            try {
                api.sendAnswers(surveyId, request)
            } catch (e: IOException) {
                Log.w("Talsano", "Answers of survey $surveyId not sent", e)
            }
        }
        // The next point shows without waiting for the send. For example, with 3 points,
        // submitting at index 2 gives 3 < 3, which is false, so the activity finishes.
        if (pointIndex + 1 < survey.points.size) {
            showPoint(pointIndex + 1)
        } else {
            finish()
        }
    }

    override fun onAnswer(answer: SurveyAnswer) {
        // A single answer from a content fragment goes through the same submittable check as a
        // submit tap.
        submitAnswers(listOf(answer))
    }

    override fun onSubmitStateChanged(isSubmittable: Boolean) {
        submitObservable.notifyObservers(isSubmittable)
    }

    companion object {
        private const val POINT_INDEX = "POINT_INDEX"
        private val sender = Executors.newSingleThreadExecutor()
        private val api = TalsanoApi()
        /**
         * Holds only the survey passed to the latest show call; onCreate reads it but never clears
         * it.
         */
        private var current: Survey? = null

        @JvmStatic
        fun show(context: Context, survey: Survey) {
            current = survey
            // NEW_TASK is needed because the caller may pass a non-Activity context, such as the
            // application context Talsano uses.
            context.startActivity(Intent(context, SurveyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
