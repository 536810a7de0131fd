/*
 * Call-to-action page of a survey; ctaSettings is null when the point's JSON has no "settings"
 * object, and otherwise holds one of the three button kinds that SurveyParser builds.
 */
package com.talsano.surveys.entities.survey.questions.cta

import com.squareup.moshi.Json
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

@Parcelize
class SurveyCtaSurveyPoint(
    @Json(name = "id") override val id: Long,
    @Json(name = "title") override val title: String?,
    @Json(name = "introduction") override val introduction: String?,
    @Json(name = "settings") val ctaSettings: CtaSettings? = null
) : SurveyPoint()
