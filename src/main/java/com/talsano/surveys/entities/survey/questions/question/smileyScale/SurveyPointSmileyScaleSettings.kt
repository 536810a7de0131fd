/*
 * End labels of a "smiley_scale" question; SurveyParser builds it only for that answer type, from
 * "text_on_the_left" and "text_on_the_right", each null when missing.
 */
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import com.squareup.moshi.Json
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import kotlinx.parcelize.Parcelize

@Parcelize
class SurveyPointSmileyScaleSettings(
    @Json(name = "text_on_the_left") override val leftText: String? = null,
    @Json(name = "text_on_the_right") override val rightText: String? = null
) : SurveyQuestionPointSettings()
