/*
 * End labels and layout of an NPS scale; the parser leaves each one null when its key is missing,
 * and VerticalNpsAdapter puts the labels on its first and last rows.
 */
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class SurveyNpsPointSettings(
    @Json(name = "text_on_the_left") val textOnTheLeft: String? = null,
    @Json(name = "text_on_the_right") val textOnTheRight: String? = null,
    @Json(name = "answers_layout") val answersLayout: AnswerLayout? = null
) : Parcelable
