package com.talsano.surveys.infrastructure.network

import com.squareup.moshi.Json

/**
 * The answers given to one survey point, as sent to the server.
 */
data class AnsweredSurveyStatusRequest(
    @Json(name = "survey_point_id") val surveyPointId: Long,
    @Json(name = "responses") val responses: List<SurveyAnswer>
)
