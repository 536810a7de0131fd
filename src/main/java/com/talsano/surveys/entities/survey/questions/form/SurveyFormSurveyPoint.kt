/*
 * Contact-form page of a survey, holding its fields in order; allFields is null, not an empty
 * list, when the JSON has no "fields" array.
 */
package com.talsano.surveys.entities.survey.questions.form

import com.squareup.moshi.Json
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

@Parcelize
class SurveyFormSurveyPoint(
    @Json(name = "id") override val id: Long,
    @Json(name = "title") override val title: String?,
    @Json(name = "introduction") override val introduction: String?,
    @Json(name = "fields") val allFields: List<SurveyFormField>?
) : SurveyPoint()
