/*
 * Turns the surveys JSON into Survey objects by hand with org.json, and hands only the conditions
 * to Moshi. parseSurveys walks the "surveys" array, parseSurvey builds each survey's colour scheme
 * and points, parsePoint picks the point class from "type", and questionSettings picks a settings
 * class from a question's answer type. Required keys are read with get* calls, so a missing one
 * throws JSONException and the whole call fails. Optional keys are read with opt* calls and become
 * null, false or an empty list.
 */
package com.talsano.surveys.infrastructure.network

import android.graphics.Color
import com.squareup.moshi.Moshi
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveyCondition
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the surveys the server defines ({"surveys": [...]}): each with its id, "conditions",
 * "theme" colours (hex) and "points", a point being a "question", "form", "nps" or "cta".
 */
object SurveyParser {

    /**
     * Built once and reused for every condition; each condition object is turned back into JSON
     * text, because the adapter reads text rather than a JSONObject.
     */
    private val conditionAdapter = Moshi.Builder().build().adapter(SurveyCondition::class.java)

    /**
     * All or nothing: one bad survey or point throws, and no survey is returned at all;
     * {"surveys": []} gives an empty list.
     */
    fun parseSurveys(json: String): List<Survey> =
        JSONObject(json).getJSONArray("surveys").objects().map(::parseSurvey)

    private fun parseSurvey(json: JSONObject): Survey {
        // A survey without a "theme" object throws here, before any of its points is parsed.
        val theme = json.getJSONObject("theme")
        // Local helper bound to this theme; Color.parseColor throws IllegalArgumentException on
        // unknown text, and "#336699" becomes the opaque int 0xFF336699.
        fun color(name: String) = Color.parseColor(theme.getString(name))
        // overlay is the only optional colour: isNull is true for a missing key or a JSON null,
        // which gives a null overlay instead of a throw. A missing "conditions" array gives an
        // empty list.
        return Survey(
            json.getString("id"),
            json.getJSONArray("points").objects().map(::parsePoint),
            ClassicColorScheme(
                color("bg_primary"), color("bg_secondary"), color("accent"), color("text_primary"),
                color("text_secondary"), color("text_accent"), if (theme.isNull("overlay")) null else color("overlay")
            ),
            json.optJSONArray("conditions")?.objects()?.map { conditionAdapter.fromJson(it.toString())!! }.orEmpty()
        )
    }

    /**
     * Reads the keys every point shares, then switches on "type"; an unknown type throws
     * IllegalArgumentException and fails the whole parse.
     */
    private fun parsePoint(json: JSONObject): SurveyPoint {
        val id = json.getLong("id")
        // The null fallback makes title null when the key is missing.
        val title = json.optString("title", null)
        val introduction = json.optString("introduction", null)
        // Null when "settings" is missing or is not an object, and each branch then leaves its
        // settings null.
        val settings = json.optJSONObject("settings")
        return when (val type = json.getString("type")) {
            "question" -> {
                // Used twice: stored on the point, and passed to questionSettings to choose the
                // settings class.
                val answerType = json.getString("answer_type")
                SurveyQuestionSurveyPoint(
                    id, title, introduction, answerType,
                    json.optJSONArray("answers")?.objects()?.map {
                        // A missing "answers" array gives an empty list; optBoolean defaults to
                        // false, and comment starts null until ChoiceAdapter fills it from typed
                        // text.
                        QuestionPointAnswer(it.getLong("id"), it.getString("possible_answer"), it.optBoolean("adding_comment_available"))
                    }.orEmpty(),
                    settings?.let { questionSettings(answerType, it) }
                )
            }
            "form" -> SurveyFormSurveyPoint(
                id, title, introduction,
                json.optJSONArray("fields")?.objects()?.map {
                    // Unlike answers, the list stays null when "fields" is missing; required
                    // defaults to false.
                    SurveyFormField(it.getLong("id"), it.getString("type"), it.getString("label"), it.optBoolean("required"))
                }
            )
            "nps" -> SurveyNpsSurveyPoint(
                id, title, introduction,
                settings?.let {
                    // answers_layout must be exactly "Default" or "Horizontal": valueOf throws
                    // IllegalArgumentException for any other text, "horizontal" included.
                    SurveyNpsPointSettings(
                        it.optString("text_on_the_left", null), it.optString("text_on_the_right", null),
                        it.optString("answers_layout", null)?.let(AnswerLayout::valueOf)
                    )
                }
            )
            "cta" -> SurveyCtaSurveyPoint(
                id, title, introduction,
                settings?.let {
                    // May be null; it goes to whichever button kind is chosen below.
                    val text = it.optString("text_button", null)
                    // optString gives "" when "type" is missing, so a missing or unknown type
                    // falls to the next button.
                    when (it.optString("type")) {
                        "close" -> ButtonCloseCtaSettings(text)
                        "link" -> ButtonLinkCtaSettings(text, it.optString("link", null))
                        else -> ButtonNextCtaSettings(text)
                    }
                }
            )
            else -> throw IllegalArgumentException("Unknown survey point type $type")
        }
    }

    /**
     * Returns null for answer types with no end-label settings, such as "single" or "csat", even
     * when the JSON has a settings object.
     */
    private fun questionSettings(answerType: String, json: JSONObject): SurveyQuestionPointSettings? {
        val left = json.optString("text_on_the_left", null)
        val right = json.optString("text_on_the_right", null)
        return when (answerType) {
            "rating_shape" -> SurveyPointShapeSettings(left, right, json.optString("shape", null))
            "numerical" -> SurveyPointNumericalSettings(left, right)
            "smiley_scale" -> SurveyPointSmileyScaleSettings(left, right)
            else -> null
        }
    }

    /**
     * Copies the array by index; getJSONObject throws if any element is not an object, such as a
     * bare number.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
