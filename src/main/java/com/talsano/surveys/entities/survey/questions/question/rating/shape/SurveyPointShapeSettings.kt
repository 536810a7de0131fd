/*
 * End labels and shape name of a "rating_shape" question; SurveyParser builds it only for that
 * answer type, with each value null when its key is missing.
 */
package com.talsano.surveys.entities.survey.questions.question.rating.shape

import com.squareup.moshi.Json
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
class SurveyPointShapeSettings(
    @Json(name = "text_on_the_left") override val leftText: String? = null,
    @Json(name = "text_on_the_right") override val rightText: String? = null,
    @Json(name = "shape") val shape: String? = null
) : SurveyQuestionPointSettings()
