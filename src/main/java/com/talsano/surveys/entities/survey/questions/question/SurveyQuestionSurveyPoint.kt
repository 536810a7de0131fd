package com.talsano.surveys.entities.survey.questions.question

import com.squareup.moshi.Json
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/**
 * A question: its kind ("single", "multiple", "text", "date", "smiley_scale", "csat",
 * "rating_shape", "numerical"), its options and, for scales, the settings of its ends.
 */
@Parcelize
class SurveyQuestionSurveyPoint(
    @Json(name = "id") override val id: Long,
    @Json(name = "title") override val title: String?,
    @Json(name = "introduction") override val introduction: String?,
    @Json(name = "answer_type") val answerType: String,
    @JvmField @Json(name = "answers") val answers: List<QuestionPointAnswer>,
    @JvmField @Json(name = "settings") val settings: SurveyQuestionPointSettings? = null
) : SurveyPoint()
