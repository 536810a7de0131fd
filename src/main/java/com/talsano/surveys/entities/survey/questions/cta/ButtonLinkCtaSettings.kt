/*
 * Call-to-action settings carrying a link; SurveyParser builds it for settings "type" "link", and
 * link is null when "link" is missing.
 */
package com.talsano.surveys.entities.survey.questions.cta

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class ButtonLinkCtaSettings(
    @Json(name = "text_button") override val buttonText: String? = null,
    @Json(name = "link") val link: String? = null
) : CtaSettings()
